/*
 * Wraps a list of consultation records in one result.
 */
package com.gk.app.srls.bean

/**
 * The list is mutable, so holders can edit it in place.
 */
data class SrlsConsultationInfoResult(
    val data: MutableList<SrlsConsultationInfoData>
)
