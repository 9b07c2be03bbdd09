/*
 * Holds one report as an immutable data class of twenty-four values, so instances compare, hash
 * and copy by value.
 */
package com.wellenor.prison.bean.info

/**
 * Every property is non-null and all but status are Strings, so coordinates, dates and times stay
 * as text for whoever reads them to parse.
 */
data class PostReportData(

        val addressId: String,
        val areaName: String,
        val audio: String,
        val awayApplyId: String,
        val cityName: String,
        val createTime: String,
        val description: String,
        val descriptionStr: String,
        val detailAddress: String,
        val endDate: String,
        val id: String,
        val jurisdictionCode: String,
        val jurisdictionName: String,
        val lat: String,
        val lng: String,
        val prisonerName: String,
        val provinceName: String,
        val realityTime: String,
        val sentenceType: String,
        val shouldTime: String,
        val startDate: String,
        val status: Int,
        val username: String,
        val video: String
)
