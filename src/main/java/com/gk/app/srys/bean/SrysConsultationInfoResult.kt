/*
 * Wraps a list of consultation records with counts; total_count defaults to 0.
 */
package com.gk.app.srys.bean

data class SrysConsultationInfoResult(
        val count: Int,
        val data: List<SrysConsultationInfoData>,
        val total_count: Int = 0
)
