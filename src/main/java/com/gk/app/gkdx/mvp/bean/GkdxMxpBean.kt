/*
 * Response envelope whose data is a list of subject groups.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxMxpBean(
    val code: Int,
    val `data`: List<GkdxMxpData>,
    val msg: String
)
