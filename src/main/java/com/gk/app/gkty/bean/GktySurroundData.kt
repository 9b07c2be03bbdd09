/*
 * Holds the display, location and contact fields of one nearby entry. Kotlin data class generation
 * gives it equality, copy and toString.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

/**
 * Java serialization works on instances. Every field except isSelf is nullable and defaults to an
 * empty string or zero, so readers still need null checks. Latitude and longitude arrive as
 * strings.
 */
data class GktySurroundData(
    val avatar: String? = "",
    val avgPrice: String? = "",
    val backImage: String? = "",
    val categoryId: Int? = 0,
    val followerNum: Int? = 0,
    val id: String? = "",
    val isSelf: Boolean = false,
    val keywords: String? = "",
    val latitude: String? = "",
    val longitude: String? = "",
    val name: String? = "",
    val rectangleLogo: String? = "",
    val salesVolume: Int? = 0,
    val starLevel: String? = "",
    val streetBackImage: String? = "",
    val typeId: Int? = 0,
    val addressDetail: String? = "",
    val phone: String? = "",
    val distance: String? = "",
    val dzmpId: String? = "",
    val rceId: String? = ""
):Serializable
