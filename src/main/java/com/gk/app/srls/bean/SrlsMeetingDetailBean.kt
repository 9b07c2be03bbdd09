/*
 * Holds a meeting's detail fields as non-null strings plus a Long createDt, with no Parcel
 * support.
 */
package com.gk.app.srls.bean

data class SrlsMeetingDetailBean(
        val id: String,
        val susName: String,
        val meetingDate: String,
        val meetingTime: String,
        val status: String,
        val firmName: String,
        val city: String,
        val clientInfo: String,
        val clientPhone: String,
        val createDt: Long
)
