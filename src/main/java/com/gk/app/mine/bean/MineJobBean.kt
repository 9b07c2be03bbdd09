/*
 * Holds one job file record with its name, type, Double size, storage path and read state.
 */
package com.gk.app.mine.bean

data class MineJobBean(
    val cardId: Any,
    val createTime: String,
    val fileName: String,
    val fileSize: Double,
    val fileType: String,
    val id: String,
    val jobId: String,
    val readState: Boolean,
    val urlPath: String
)
