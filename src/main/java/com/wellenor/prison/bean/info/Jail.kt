package com.wellenor.prison.bean.info

/**
 * 监狱信息
 */
data class Jail(
        val id: String?,
        val title: String?,
        val description: String?,
        val provicesId: Any?,
        val citysId: Any?,
        val street: String?,
        val district: String?,
        val city: String?,
        val state: String?,
        val zipcode: String?,
        val accid: String?,
        val createdAt: Any?,
        val updatedAt: Any?,
        val imageFileName: Any?,
        val imageContentType: Any?,
        val imageFileSize: Any?,
        val imageUpdatedAt: Any?,
        val imageUrl: Any?,
        val anotherImageUrl: Any?,
        val cost: Any?,
        val faceRecognition: Int?
)
