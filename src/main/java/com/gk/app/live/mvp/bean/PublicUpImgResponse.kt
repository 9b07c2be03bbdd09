/*
 * Plain value holder for one stored file record: names, owner, MIME type, size and URL.
 */
package com.gk.app.live.mvp.bean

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
