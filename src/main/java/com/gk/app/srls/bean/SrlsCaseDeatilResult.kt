/*
 * Holds one case detail; type has no default and must be given, and remindDt is the only field
 * that accepts null.
 */
package com.gk.app.srls.bean

data class SrlsCaseDeatilResult(
    val caseUid: String = "",
    val html: String = "",
    val remindDt: String? = "",
    val voiceUrl: String = "",
    val voiceTime: String = "",
    val pictureUrl: String = "",
    val title: String = "",
    val type: Int,
    val uid: String = ""
)
