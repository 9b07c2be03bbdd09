/*
 * Holds one attachment record with its file details and owning project and task; no field has a
 * default.
 */
package com.gk.app.xmgl.bean

data class XmglAnnexData(
    val creatorName: Long,
    val fileName: String,
    val fileSize: Int,
    val fileType: String,
    val fileUrl: String,
    val id: Int,
    val projectUid: String,
    val subType: String,
    val taskTitle: String,
    val taskUid: String,
    val uid: String
)
