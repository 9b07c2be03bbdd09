/*
 * Holds the release app ID, the app key and the ad position IDs as compile-time string constants,
 * grouped by screen: splash, bottom ad bar, home page and apply pages. Because each is a const
 * val, its value is inlined at every place it is used, so changing one means recompiling the
 * callers that use it.
 */
package com.gk.lib.ad.zsly.constant

/**
 * @Description: 广告相关的常量
 * @ClassName: AdConfigConstants
 */
object AdConfigConstants {
    /**
     * The app ID and key are kept apart from the position IDs below, which pick individual ad
     * slots.
     */
    const val RELEASE_ZSLY_APP_ID = "YOUR_ZSLY_APP_ID"
    const val RELEASE_ZSLY_APP_KEY = ""
    /** 开屏 */
    const val RELEASE_ZSLY_APP_SPLASH_COOL_POS_ID = "31037818"


    /** 底部广告栏 */
    const val RELEASE_ZSLY_AD_BOTTOM_BAR_ID1 = "31037820"
    /**
     * Each bottom-bar constant is its own position ID, and callers choose one by its constant
     * name.
     */
    const val RELEASE_ZSLY_AD_BOTTOM_BAR_QQDH_ID = "31037821"
    const val RELEASE_ZSLY_AD_BOTTOM_BAR_KSDH_ID = "31037822"
    const val RELEASE_ZSLY_AD_BOTTOM_BAR_GKDX_ID = "31037823"
    const val RELEASE_ZSLY_AD_BOTTOM_BAR_GKYX_ID = "31037824"
    const val RELEASE_ZSLY_AD_BOTTOM_BAR_GKHW_ID = "31037825"
    const val RELEASE_ZSLY_AD_BOTTOM_BAR_GKYH_ID = "31037826"

    /** 主页 */
    const val RELEASE_ZSLY_APP_HOME_POS_ID = "31037834"
    /**
     * The two home-page IDs are separate slots, so swapping them changes which screen shows which
     * ad.
     */
    const val RELEASE_ZSLY_GYXX_HOME_POS_ID = "31037835"

    /** 申请页面 */
    const val RELEASE_ZSLY_GKYX_APPLY_POS_ID = "31037840"
    /**
     * The apply-page IDs are not in numeric order, so find one by its constant name, never by
     * where it sits in this list.
     */
    const val RELEASE_ZSLY_SRLS_APPLY_POS_ID = "31037839"
    const val RELEASE_ZSLY_KSDH_APPLY_POS_ID = "31037837"
    const val RELEASE_ZSLY_GKYF_APPLY_POS_ID = "31037842"
    const val RELEASE_ZSLY_QQDX_APPLY_POS_ID = "31037845"
    const val RELEASE_ZSLY_GKHW_APPLY_POS_ID = "31037847"
    const val RELEASE_ZSLY_WJZS_APPLY_POS_ID = "31037848"
    const val RELEASE_ZSLY_GKHY_APPLY_POS_ID = "31037851"
    const val RELEASE_ZSLY_QQDH_APPLY_POS_ID = "31037853"
    const val RELEASE_ZSLY_SQJZ_APPLY_POS_ID = "31037855"
    const val RELEASE_ZSLY_YGJY_APPLY_POS_ID = "31037857"
    const val RELEASE_ZSLY_XCTS_APPLY_POS_ID = "31037859"
    const val RELEASE_ZSLY_HZPT_APPLY_POS_ID = "31037861"
    const val RELEASE_ZSLY_GKTZ_APPLY_POS_ID = "31037863"
}
