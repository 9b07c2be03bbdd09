/*
 * Describes one file tied to a project UID; it is Serializable, so instances can be serialized.
 */
package com.gk.app.xmgl.bean

import java.io.Serializable

class XmglCreateProjectAddFileData(
    val projectUid: String,
    val fileName: String,
    val fileUrl: String,
    val fileSize: Long,
    val fileType: String,
    val subType: String,
): Serializable
