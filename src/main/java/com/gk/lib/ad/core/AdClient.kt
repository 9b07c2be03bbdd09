/*
 * Sets up the ad SDKs, but only when the configured ad vendor code equals "1002"; for any other
 * vendor, adRealInit returns without doing anything. Inside that branch, the HR SDK is built and
 * initialized first, then the personal-ads default is set from adRecommend, and ReaperAdSDK.init
 * runs last.
 */
package com.gk.lib.ad.core

import android.app.Application
import android.content.Context

import cn.haorui.sdk.core.AdSdk
import cn.haorui.sdk.core.HRConfig

import com.blankj.utilcode.util.LogUtils
import com.norrinix.loader.PersonalAdsSettings
import com.norrinix.loader.ReaperAdSDK
import com.gk.lib.ad.constant.AdConstants

/**
 * @Description: 广告方法实现类
 */

fun adRealInit(
    applicationContext: Context,
    adRecommend: Boolean,
    application: Application
) {
    // The whole setup hangs on this one string comparison, so changing AdConstants.APP_AD_VENDOR
    // turns off every SDK setup at once.
    if (AdConstants.APP_AD_VENDOR == "1002") {
        LogUtils.d("AdSdk.init--Start")
        val config = HRConfig.Builder()
            .appId("YOUR_HR_APP_ID")
            .enableDebug(false)
            .downloadConfirm(1)
            .setWxAppid("YOUR_WX_APP_ID")
            .build()
        AdSdk.init(applicationContext, config)
        LogUtils.d("AdSdk.init--end")

        // The adRecommend flag becomes the default limit on personal ads, and it is set before
        // ReaperAdSDK.init is called.
        PersonalAdsSettings.setDefaultLimitPersonalAds(
            applicationContext,
            adRecommend
        )
        ReaperAdSDK.init(applicationContext, "YOUR_REAPER_APP_ID", "YOUR_REAPER_APP_KEY")

    }
}

fun adConfigInit(context: Context) {

}
