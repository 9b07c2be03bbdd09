/*
 * Holds one meeting's details as a read-only value. Every field is non-null, and times,
 * coordinates, fees and flags are all kept as strings. It also carries a list of
 * VerificationPersonAddVo entries, and a LiveSettingBean in gkLiveDTO next to the string field
 * liveSetting.
 */
package com.gk.app.gkhw.bean

import cn.rongcloud.rce.lib.LiveSettingBean

/**
 * Because this is a data class, equals, hashCode, copy and the componentN functions follow this
 * constructor order, so reordering fields changes what destructuring returns.
 */
data class GkhwMeetingInfoData(
    val address: String,
    val breakfastEndTime: String,
    val breakfastStartTime: String,
    val conventionFee: String,
    val deadline: String,
    val description: String,
    val dinnerEndTime: String,
    val dinnerStartTime: String,
    val endTime: String,
    val executor: String,
    val freeForMembers: String,
    val id: String,
    val informationVoucher: String,
    val latitude: String,
    val longitude: String,
    val lunchEndTime: String,
    val lunchStartTime: String,
    val name: String,
    val registrationTime: String,
    val remind: String,

    val sponsor: String,
    val liveSetting: String,
    val startTime: String,
    val undertaker: String,
    val entrance: String,
    val coOrganiser: String,
    val jointContractor: String,
    val verificationPersonAddVoList: List<VerificationPersonAddVo>,
    val liveSwitch: String,
    val gkLiveDTO: LiveSettingBean
)
