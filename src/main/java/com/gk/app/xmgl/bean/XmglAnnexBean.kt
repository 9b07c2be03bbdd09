/*
 * Describes one attached file; fileSize is the only field without a default, so every construction
 * must supply it.
 */
package com.gk.app.xmgl.bean

import java.io.Serializable

data class XmglAnnexBean(
    val projectUid: String? = "",
    val subType: String? = "",
    val fileType: String? = "",
    val fileUrl: String? = "",
    val fileSize: Long,
    val fileName: String? = "",
    var uid: String? = "",
    var taskUid: String? = "",
): Serializable
