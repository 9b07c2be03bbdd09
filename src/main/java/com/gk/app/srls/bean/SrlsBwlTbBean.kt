/*
 * Like SrlsBwlListData without caseUid, caseName and updateDt; only type lacks a default here.
 */
package com.gk.app.srls.bean

data class SrlsBwlTbBean(
val createDt: String = "",
val html: String = "",
val pictureUrl: String = "",
val remindDt: String = "",
val title: String = "",
val type: Int,
val uid: String = "",
val voiceUrl: String = "",
val voiceTime: String = ""
)
