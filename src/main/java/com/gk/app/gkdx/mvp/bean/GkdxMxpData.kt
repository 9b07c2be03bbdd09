/*
 * Holds one subject's id and name together with its postcard template list.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxMxpData(
    val postcardTemplateList: List<PostcardTemplate>,
    val subjectId: Int,
    val subjectName: String
)
