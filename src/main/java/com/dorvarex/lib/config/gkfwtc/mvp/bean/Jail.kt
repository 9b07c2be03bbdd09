/*
 * Holds one jail record: name, description, address parts, image fields, cost and an integer face
 * recognition value, all nullable.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * As a data class, equality and copy() cover all 21 fields; Any? fields take any type.
 */
data class Jail(
    val id: String?,
    val title: String?,//名字
    val description: String?,//简介
    val provicesId: Any?,
    val citysId: Any?,
    val street: String?,//街道
    val district: String?,
    val city: String?,//城市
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
    val faceRecognition: Int?//人脸识别
)
