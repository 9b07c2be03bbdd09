/*
 * Callback that logs an AMap location fix. It saves the fix's country, province, city, coordinates
 * and address as strings in the gkfwtc MMKV store.
 */
package com.wellenor.prison.mvp.presenter

import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication

object LogBDLocation : (AMapLocation) -> Unit {

    override fun invoke(location: AMapLocation) {
        LogUtils.d("LocationUtil", "ApplyCall addrStr = ${location.address}" +
                " country = ${location.country}" +
                " locationType = ${location.locationType}" +
                " province = ${location.province}" +
                " city = ${location.city}" +
                " latitude = ${location.latitude}" +
                " longitude = ${location.longitude}"
        )
        // A null country falls back to the localized China string from the gkfwtc library
        // resources; province and city are written as given.
        MmkvUtil.putString("gkfwtc", "country",
                location.country ?: BaseApplication.getContext()
                    .getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_china))
        MmkvUtil.putString("gkfwtc", "province_name", location.province)
        MmkvUtil.putString("gkfwtc", "city_name", location.city)
        // Latitude and longitude are stored as their Double toString text, and a null address is
        // stored as an empty string.
        MmkvUtil.putString("gkfwtc", "lat", location.latitude.toString())
        MmkvUtil.putString("gkfwtc", "lng", location.longitude.toString())
        MmkvUtil.putString("gkfwtc", "location_address", location.address ?: "")
    }
}
