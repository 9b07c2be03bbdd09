/*
 * Holds one person's profile record: identifiers, place and level ids, credential image URLs,
 * hospital and department names, a consult count and a score.
 */
package com.gk.app.srys.bean

/**
 * Only departId, state, consultCount and score lack defaults, so every construction must supply
 * them; only the String? fields may hold null.
 */
data class SrysUserMyLsResult(
    val id: String? = "",
    val uid: String? = "",
    val hospitalUid: String? = "",
    val name: String? = "",
    val provinceId: String? = "",
    val cityId: String? = "",
    val levelId: String? = "",
    val gender: String? = "",
    val certificate: String? = "",
    val idCard: String? = "",
    val departId: Int,
    val advantage: String? = "",
    val state: Int,
    val portraitUrl: String = "",
    val qualificationFrontUrl: String = "",
    val qualification_back_url: String = "",
    val certificate_front_url: String = "",
    val certificate_back_url: String = "",
    val description: String = "",
    val hospitalName: String = "",
    val levelName: String = "",
    val departName: String = "",
    val consultCount: Int,
    val score: Double
)
