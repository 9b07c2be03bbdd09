package com.gk.app.xmgl.bean

import java.io.Serializable

/**
 * 项目附件: one file of a project; taskUid/taskTitle name the task it came from (empty when it was
 * added to the project directly); fileSize in bytes, createDt in millis.
 */
data class XmglProAttachmentBean(
    val uid: String? = null,
    val fileName: String? = null,
    val fileUrl: String? = null,
    val fileSize: Long? = null,
    val fileType: String? = null,
    val subType: String? = null,
    val taskUid: String? = null,
    val taskTitle: String? = null,
    val createDt: Long? = null
) : Serializable
