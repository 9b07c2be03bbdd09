/*
 * Holds identity document data: personal details, ID number and address, front and reverse image
 * URLs, face URL and record timestamps.
 */
package com.gk.app.mine.bean

/**
 * Every field is nullable, and dates and times stay as unparsed strings.
 */
data class IdentityInfo(
    val birthday: String?,
    val createdTime: String?,
    val ethnicGroups: String?,
    val expireTime: String?,
    val faceUrl: String?,
    val gender: String?,
    val id: String?,
    val idAddress: String?,
    val idFrontUrl: String?,
    val idNumber: String?,
    val idReverseUrl: String?,
    val lastUpdatedTime: String?,
    val name: String?,
    val username: String?,
    val version: Int?
)
