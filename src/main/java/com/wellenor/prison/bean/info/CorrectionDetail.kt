package com.wellenor.prison.bean.info

import java.io.Serializable

/**
 * 社区矫正人员信息: the person's sentence and correction period as texts, where to report
 * (addressList, its first entry is the reporting place) and how far from it a check-in counts
 * (effectiveRange, metres).
 */
data class CorrectionDetail(
    val realName: String? = null,
    val sex: String? = null,
    val charge: String? = null,
    val originalSentence: String? = null,
    val supplementaryPenalty: String? = null,
    val originalSentenceStart: String? = null,
    val originalSentenceEnd: String? = null,
    val sentenceType: String? = null,
    val correctDeadline: String? = null,
    val correctDeadlineStart: String? = null,
    val correctDeadlineEnd: String? = null,
    val address: String? = null,
    /** 每月报到日 and how many days before it reporting opens (whole numbers as text) */
    val reportingDay: String? = null,
    val reportingPeriod: String? = null,
    val effectiveRange: String? = null,
    val addressList: List<ReportAddress>? = null
) : Serializable {

    /** A reporting place: its id, text, city code and position */
    data class ReportAddress(
        val id: String? = null,
        val addressDetail: String? = null,
        val cityCode: String? = null,
        val lat: String? = null,
        val lng: String? = null
    ) : Serializable
}
