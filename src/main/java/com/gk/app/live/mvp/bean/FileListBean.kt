/*
 * Holds a response's status code, message, timestamp and list of FileListData entries.
 */
package com.gk.app.live.mvp.bean

data class FileListBean(
val code: Int,
val `data`: List<FileListData>,
val msg: String,
val timestamp: Long
)
