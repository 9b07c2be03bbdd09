package com.gk.app.mine.bean

/**
 * Description: 上传图片返回的数据
 */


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
