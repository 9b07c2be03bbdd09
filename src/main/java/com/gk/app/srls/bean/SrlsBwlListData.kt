/*
 * Immutable record for one list entry; caseUid, type and uid are required, and every other field
 * defaults to an empty string.
 */
package com.gk.app.srls.bean

data class SrlsBwlListData(
        val caseUid: String,
        val pictureUrl: String = "",
        val html: String = "",
        val voiceUrl: String = "",
        val voiceTime: String = "",
        val remindDt: String = "",
        val createDt: String = "",
        val updateDt: String = "",
        val caseName: String = "",
        val title: String = "",
        val type: Int,
        val uid: String
)
