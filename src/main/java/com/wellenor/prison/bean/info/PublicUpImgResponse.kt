/*
 * Immutable metadata for an uploaded file; all fields are non-null, and createdTime is typed Any,
 * so its runtime type goes unchecked.
 */
package com.wellenor.prison.bean.info

data class PublicUpImgResponse(
        val createdTime: Any,
        val filename: String,
        val id: String,
        val mime: String,
        val originalFilename: String,
        val owner: String,
        val size: Int,
        val type: String,
        val url: String,
        val ossUrl: String,
        val firstFrameName: String,
        val firstFrameUrl: String
)
