/*
 * Holds ad identifiers as compile-time string constants and a set of mutable switches, all on one
 * Kotlin singleton. The const values are inlined into every caller at compile time, so changing
 * one means rebuilding the code that uses it. The var fields are plain static state that starts at
 * its default on each process start and has no synchronization, so whatever sets them has to do so
 * before other code reads them.
 */
package com.gk.lib.ad.constant

object AdConstants {
    /**
     * Vendor codes are strings, not numbers, so checks against APP_AD_VENDOR compare strings.
     */
    const val AD_VENDOR_FC = "1002"

    const val AD_VENDOR_ZSLY = "1003"

    /**
     * Starts as "0", which equals neither AD_VENDOR_FC nor AD_VENDOR_ZSLY, so no vendor code
     * matches until something assigns this field.
     */
    var APP_AD_VENDOR = "0"


    //正式环境广告id
    const val RELEASE_AD_BOTTOM_BAR_ID1 = "5239"
    const val RELEASE_AD_BOTTOM_BAR_QQDH_ID = "5240"
    const val RELEASE_AD_BOTTOM_BAR_KSDH_ID = "5241"
    const val RELEASE_AD_BOTTOM_BAR_GKDX_ID = "5242"
    const val RELEASE_AD_BOTTOM_BAR_GKYX_ID = "5243"
    const val RELEASE_AD_BOTTOM_BAR_GKHW_ID = "5244"
    const val RELEASE_AD_BOTTOM_BAR_GKYH_ID = "5245"
    const val RELEASE_APP_ID = "YOUR_APP_ID"
    const val RELEASE_APP_KEY = "YOUR_APP_KEY"
    const val RELEASE_APP_SPLASH_COOL_POS_ID = "5155"
    const val RELEASE_APP_SPLASH_HOT_POS_ID = "5156"
    const val RELEASE_APP_HOME_POS_ID = "5157"
    const val RELEASE_GYXX_HOME_POS_ID = "5158"
    const val RELEASE_KSDH_APPLY_POS_ID = "5159"
    const val RELEASE_QQDX_APPLY_POS_ID = "5406"
    const val RELEASE_SRLS_APPLY_POS_ID = "5403"
    const val RELEASE_GKYX_APPLY_POS_ID = "5404"
    const val RELEASE_GKHW_APPLY_POS_ID = "5407"
    const val RELEASE_GKHY_APPLY_POS_ID = "5409"
    const val RELEASE_GKYF_APPLY_POS_ID = "5405"
    const val RELEASE_GYXX_QWXXWC_POS_ID = "5999"
    const val RELEASE_GYXX_SPXXWC_POS_ID = "6000"
    const val RELEASE_GYXX_ZZXXWC_POS_ID = "6001"
    const val RELEASE_WJZS_APPLY_POS_ID = "5408"
    const val RELEASE_QQDH_APPLY_POS_ID = "5410"
    const val RELEASE_SQJZ_APPLY_POS_ID = "5411"
    const val RELEASE_YGJY_APPLY_POS_ID = "5412"
    const val RELEASE_XCTS_APPLY_POS_ID = "5413"
    const val RELEASE_HZPT_APPLY_POS_ID = "5414"
    const val RELEASE_GKTZ_APPLY_POS_ID = "5415"
    const val RELEASE_GYXX_DIARY_POS_ID = "5977"
    const val RELEASE_LIFE_POS_ID = "5975"

    const val RELEASE_BEIZI_APP_ID = "YOUR_BEIZI_APP_ID"

    //开屏
    var KEY_AD_FULL_SPLASH = false

    //底部栏广告
    var KEY_AD_BOTTOM_BAR_KSDH = false
    var KEY_AD_BOTTOM_BAR_QQDX = false
    var KEY_AD_BOTTOM_BAR_GKYX = false
    var KEY_AD_BOTTOM_BAR_GKHW = false
    var KEY_AD_BOTTOM_BAR_GKYF = false
    var KEY_AD_BOTTOM_BAR_GYXX = false

    //表格广告
    var KEY_AD_TABLE_SCREEN_HOME = false
    var KEY_AD_TABLE_SCREEN_KSDH = false
    var KEY_AD_TABLE_SCREEN_GKYF = false
    var KEY_AD_TABLE_SCREEN_GKYX = false
    var KEY_AD_TABLE_SCREEN_GKHW = false
    var KEY_AD_TABLE_SCREEN_GKTZ = false
    var KEY_AD_TABLE_SCREEN_QQDX = false
    var KEY_AD_TABLE_SCREEN_SRLS = false
    var KEY_AD_TABLE_SCREEN_GYXX = false
    var KEY_AD_TABLE_SCREEN_GYXXZZXXWC = false
    var KEY_AD_TABLE_SCREEN_GYXXSPXXWC = false
    var KEY_AD_TABLE_SCREEN_GYXXQWXXWC = false
    var KEY_AD_TABLE_SCREEN_WJZS = false
    var KEY_AD_TABLE_SCREEN_QQDH = false
    var KEY_AD_TABLE_SCREEN_SQJZ = false
    var KEY_AD_TABLE_SCREEN_YGJY = false
    var KEY_AD_TABLE_SCREEN_XCTS = false
    var KEY_AD_TABLE_SCREEN_HZPT = false
    var KEY_AD_TABLE_SCREEN_GKHY = false
    var KEY_AD_TABLE_SCREEN_GYXXWCY = false


    //正式环境广告id
    const val RELEASE_MEISHU_GKYF_APPLY_POS_ID = "1043721"
    const val RELEASE_MEISHU_GKYX_APPLY_POS_ID = "1043725"
    const val RELEASE_MEISHU_QQDX_APPLY_POS_ID = "1043717"
    const val RELEASE_MEISHU_GKHW_APPLY_POS_ID = "1043713"
    const val RELEASE_MEISHU_WJZS_APPLY_POS_ID = "1043709"
    const val RELEASE_MEISHU_QQDH_APPLY_POS_ID = "1043701"
    const val RELEASE_MEISHU_SQJZ_APPLY_POS_ID = "1043697"
    const val RELEASE_MEISHU_YGJY_APPLY_POS_ID = "1043693"
    const val RELEASE_MEISHU_HZPT_APPLY_POS_ID = "1043685"
    const val RELEASE_MEISHU_XCTS_APPLY_POS_ID = "1043687"
    const val RELEASE_MEISHU_GKTZ_APPLY_POS_ID = "1043681"
    const val RELEASE_MEISHU_GKHY_APPLY_POS_ID = "1043705"
    const val RELEASE_MEISHU_KSDH_APPLY_POS_ID = "1043733"
    const val RELEASE_MEISHU_SRLS_APPLY_POS_ID = "1043729"
    const val RELEASE_MEISHU_GYXX_HOME_POS_ID = "1043735"
    const val RELEASE_MEISHU_GYXX_ZZXXWC_POS_ID = "1043641"
    const val RELEASE_MEISHU_GYXX_SPXXWC_POS_ID = "1043645"
    const val RELEASE_MEISHU_GYXX_QWXXWC_POS_ID = "1043647"
    const val RELEASE_MEISHU_GYXX_DIARY_POS_ID = "1043653"
    /**
     * This id sits among the seven-digit ids, though its name lacks the MEISHU part that its
     * neighbours carry.
     */
    const val RELEASE_APP_SPLASH_SM_POS_ID = "1043657"
    const val RELEASE_MEISHU_APP_HOME_POS_ID = "1043741"


}
