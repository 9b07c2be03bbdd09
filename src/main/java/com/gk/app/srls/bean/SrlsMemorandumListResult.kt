/*
 * One memorandum entry. Most fields default to an empty string and accept null, while id, type and
 * caseName have no default and must be given.
 */
package com.gk.app.srls.bean

data class SrlsMemorandumListResult(
    val caseUid: String? = "",
    val createDt: String = "",
    val creatorUid: String? = "",
    val firstImageUrl: String? = "",
    val htmlString: String? = "",
    val id: Int,
    val recordUrl: String? = "",
    val tipTime: String? = "",
    val title: String? = "",
    val type: Int,
    val uid: String? = "",
    val caseName: String
)
