/*
 * Holds one doctor's profile record as read-only values: identity and card image URLs, certificate
 * data, practice and level details, consult counts, a Double score and Long create and update
 * times, plus a list of advantage entries.
 */
package com.gk.app.srys.bean

/**
 * Each nullable String field defaults to an empty string when left out of a constructor call, but
 * advantages, create_dt, level_info, score and update_dt have no default and must always be
 * passed.
 */
data class SrysUserMyDoctorDeatilResult(
    val advantage: String? = "",
    val advantages: List<SrysDoctorAdvantage>,
    val birthday: String? = "",
    val card_back_url: String? = "",
    val card_front_url: String? = "",
    val certificate_front_url: String? = "",
    val certificate_back_url: String? = "",
    val certificate: String? = "",
    val certificate_date: String? = "",
    val city_id: String? = "",
    val consult_count: String? = "",
    val create_dt: Long,
    val description: String? = "",
    val firm_name: String? = "",
    val firm_uid: String? = "",
    val gender: String? = "",
    val id: String? = "",
    val id_card: String? = "",
    val doctor_level: String? = "",
    val doctor_order: String? = "",
    val level_info: SrysUserMyDoctorDeatilLevelInfo,
    val name: String? = "",
    val overdue: String? = "",
    val pcname: String? = "",
    val portrait_url: String? = "",
    val practice_years: String? = "",
    val province_id: String? = "",
    val phone: String? = "",
    val score: Double,
    val state: String? = "",
    val uid: String? = "",
    val update_dt: Long
)
