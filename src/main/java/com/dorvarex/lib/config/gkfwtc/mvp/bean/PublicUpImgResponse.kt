/*
 * Describes an uploaded file with non-null fields; createdTime is typed Any, so its type is
 * unfixed.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class PublicUpImgResponse(
    val createdTime: Any,
    val filename: String,
    val id: String,
    val mime: String,
    val originalFilename: String,
    val owner: String,
    val size: Int,
    val type: String,
    val url: String
)
