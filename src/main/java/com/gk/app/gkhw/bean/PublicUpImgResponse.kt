/*
 * Immutable nine-field value holder; createdTime is typed Any, so readers must cast it before use.
 */
package com.gk.app.gkhw.bean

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
