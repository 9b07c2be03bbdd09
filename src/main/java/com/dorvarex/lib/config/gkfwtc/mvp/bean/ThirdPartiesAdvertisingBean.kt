/*
 * Pairs a numeric code and message with an AdvertisingBean payload, without a timestamp.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class ThirdPartiesAdvertisingBean(
    val code: Int,
    val data: AdvertisingBean,
    val msg: String
)
