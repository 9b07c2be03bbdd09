/*
 * Serializable case file entry; size and symbol must be supplied, while every string field accepts
 * null.
 */
package com.gk.app.srls.bean

import java.io.Serializable

data class SrlsCaseFileListBean(
    val caseUid: String?="",
val subType: String?="",
val type: String?="",
val url: String?="",
val size: Long,
val createDt: String?="",
val name: String?="",
val uid: String?="",
val symbol: Int
):Serializable
