/*
 * Describes one file entry; fileUrl, id and liveId are required, and the other fields have
 * defaults.
 */
package com.gk.app.live.mvp.bean

data class FileListData(
    val fileUrl: String,
    val fileName: String = "",
    val fileType: String = "",
    val thirdId: String = "",
    val source: Int = -1,
    val id: Int,
    val liveId: Int

)
