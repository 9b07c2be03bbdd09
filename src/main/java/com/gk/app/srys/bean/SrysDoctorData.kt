/*
 * Immutable doctor profile record holding identity, firm, location and statistics fields plus a
 * list of SrysDoctorAdvantage entries.
 */
package com.gk.app.srys.bean

/**
 * Only the two level fields are nullable or can be omitted; both default to an empty string.
 */
data class SrysDoctorData(
    val average_score: Double,
    val case_list: List<SrysDoctorAdvantage>,
    val city_name: String,
    val consult_count: Int,
    val descriptions: String,
    val firm_name: String,
    val firm_uid: String,
    val doctor_name: String,
    val doctor_uid: String,
    val portrait_url: String,
    val practice_years: Int,
    val region: Int,
    val lawyer_level_icon: String? = "",
    val lawyer_level_name: String? = ""
)
