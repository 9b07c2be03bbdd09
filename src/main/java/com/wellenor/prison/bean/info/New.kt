/*
 * Holds one news item's title, text, summary, image and timestamp fields as an immutable value;
 * any field may be null.
 */
package com.wellenor.prison.bean.info

/**
 * The image metadata fields are typed Any, so callers must check their runtime type before using
 * them.
 */
data class New(
    val id: Int?,
    val title: String?,
    val isFocus: Boolean?,
    val jailId: Int?,
    val createdAt: Long?,
    val updatedAt: Long?,
    val imageFileName: Any?,
    val imageContentType: Any?,
    val imageFileSize: Any?,
    val imageUpdatedAt: Any?,
    val typeId: Int?,
    val imageUrl: Any?,
    val sysFlag: Int?,
    val anotherImageUrl: String?,
    val contents: String?,
    val summary: String?
)
