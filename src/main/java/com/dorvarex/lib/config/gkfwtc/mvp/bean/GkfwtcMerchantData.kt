/*
 * Holds one merchant's profile (location, contact, service details and flags) as a data class, so
 * equality and copy() work by value.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Every parameter has a default, so it builds with no arguments; isSelf alone starts true.
 */
data class GkfwtcMerchantData(
    val addressDetail: String? = "",
    val city: String? = "",
    val createTime: String? = "",
    val district: String? = "",
    val followerNum: Int? = 0,
    val id: String? = "",
    val intro: String? = "",
    val isCollect: Boolean? = false,
    val isSelf: Boolean? = true,
    val latitude: String? = "",
    val longitude: String? = "",
    val name: String? = "",
    val phone: String? = "",
    val province: String? = "",
    val qualificationPicture: String? = "",
    val realName: String? = "",
    val serviceLink: String? = "",
    val servicePhone: String? = "",
    val serviceType: String? = ""
)
