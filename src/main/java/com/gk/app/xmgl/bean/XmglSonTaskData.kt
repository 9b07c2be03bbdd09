/*
 * Holds one task record: status is a required Int, and every other field is a nullable String that
 * defaults to empty.
 */
package com.gk.app.xmgl.bean

data class XmglSonTaskData(
    val endTime: String? = "",
    val managerName: String? = "",
    val managerPortraitUrl:String? = "",
    val managerUid:String? = "",
    val startTime: String? = "",
    val status: Int,
    val title: String? = "",
    val uid: String? = ""
)
