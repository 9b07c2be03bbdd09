/*
 * Combined ad payload holding the config, ad, ad space and system lists; the area filter, IP info
 * and mode switch are nullable.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcAdsBeanList(
    val advertiseConfigList: List<GkAdvertiseConfigBean>,
    val advertisementsList: List<GkfwtcAdsData>,
    val adSpaceList: List<AdvertisingInfoBean>,
    val sysConfigList: List<AdvertisingSpecialConfigBean>,
    val adAreaFilter: String?,
    val ipInfo: AdIpInfo?,
    val minimalistModeSwitch: Int?
)
