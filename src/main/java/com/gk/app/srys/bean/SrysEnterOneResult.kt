/*
 * Immutable record of a doctor's entry details: identity numbers, level and department ids,
 * gender, descriptive text and certificate and qualification image URLs.
 */
package com.gk.app.srys.bean

/**
 * levelId, departId and gender must always be supplied; every String field is nullable and
 * defaults to an empty string.
 */
data class SrysEnterOneResult(
    val hospitalUid: String?="",
    val name: String?="",
    val certificate: String?="",
    val idCard: String?="",
    val levelId: Int,
    val departId: Int,
    val gender: Int,
    val advantage: String?="",
    val portraitUrl:String?="",
    val description: String?="",
    val certificateFrontUrl: String?="",
    val certificateBackUrl: String?="",
    val qualificationFrontUrl: String?="",
    val qualificationBackUrl: String?="",
    val imageId: String?="",
    val doctorOrder: String?=""
)
