/*
 * Sign-in summary: signed and unsigned counts plus one paged GkhwSignData list.
 */
package com.gk.app.gkhw.bean

data class GkhwSignBean(
    val signInPersonNumVoList: GkhwSignData,
    val signNum: Int,
    val unSignNum: Int
)
