/*
 * Holds one record of profile fields as a Kotlin data class, so equals, hashCode, toString, copy
 * and componentN come from the constructor properties.
 */
package com.gk.app.srls.bean

/**
 * Only description, nickname, gkh, isMyLawyer and currIsLawyer accept null; they default to "" or
 * 0, as practice_years defaults to 0 and score to "0". Properties are val, but the advantages list
 * can still be changed in place.
 */
data class SrlsUserMyLsResult(
    val advantage: String,
    val advantages: MutableList<SrlsUserMyLsAdvantage>,
    val birthday: String,
    val card_back_url: String,
    val card_front_url: String,
    val certificate: String,
    val certificate_back_url: String,
    val certificate_date: String,
    val certificate_front_url: String,
    val city_id: Int,
    val consult_count: Int,
    val create_dt: String,
    val description: String? = "",
    val firm_name: String,
    val firm_uid: String,
    val gender: Int,
    val id: Int,
    val id_card: String,
    val image_id: String,
    val isActive: Int,
    val lawyer_level: Int,
    val lawyer_order: Int,
    val level_info: LevelInfo,
    val name: String,
    val overdue: Int,
    val pcname: String,
    val phone: String,
    val portrait_url: String,
    val practice_years: Int=0,
    val province_id: Int,
    val score: String="0",
    val state: Int,
    val timeSwitch: String,
    val nickname: String? = "",
    val gkh: String? = "",
    val uid: String,
    val isMyLawyer: Int? = 0,
    val currIsLawyer: Int? = 0,
    val update_dt: String
)
