/*
 * Navigation helpers for this module. Most of them build a Bundle and hand a route path to
 * SkipRouterUtil. The two search screens and the video player are opened through their activities'
 * navigator functions instead. The H5 helpers append a query string to a URL the server supplies,
 * then open it in the shared web route with a fixed title resource. A call that gets an empty URL
 * returns without navigating, and so does skipToYqqH5New when cid is -1.
 */
package com.gk.app.yqq.ui.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.gk.app.yqq.R
import com.gk.app.yqq.ui.activity.YqqModuleSearchActivity
import com.gk.app.yqq.ui.activity.YqqSmsSearchActivity
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

/**
 * 功能：云亲亲 路径跳转工具类
 */

/**
 * 跳转到订单tab
 */
fun skipToOrderTab() {
    val bundle = Bundle()
    bundle.putInt("tag", 7)
    SkipRouterUtil.skip("/mine/order_list", bundle)
}

/**
 * 跳转云亲亲短信tab
 */
fun skipToSmsMain(tab: Int) {
    val bundle = Bundle()
    // tab is forwarded unchecked under the "tab" key.
    bundle.putInt("tab", tab)
    SkipRouterUtil.skip("/yqq/main", bundle)
}


/**
 * 跳转云亲亲短信搜索页面
 */
fun skipToSmsSearch(context: Context, type: Int) {
    YqqSmsSearchActivity.navigator(context, type)
}

/**
 * 访问权益说明页
 * 使用H5
 */
fun skipToYqqGuide() {
    val bundle = Bundle()
    bundle.putString("web_url", GkfwtcCommonConfig.URL_CLOUD_AFFECTION_GUIDE)
    // web_title carries a string resource id rather than text, so it is put as an Int.
    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}


/**
 * 播放视频
 * videoUrl 视频地址url
 */
fun skipToVideoPlayer(context: Activity, videoUrl: String?) {
    // TextUtils.isEmpty is true for null as well as for zero length, so neither reaches the
    // player.
    if (TextUtils.isEmpty(videoUrl)) return
    BaseVideoPlayerActivity.navigator(context, videoUrl, false)
}

/**
 * 跳转短信模板主界面
 * mid 模板id，为 -1 时不传
 */
fun skipToModuleMain(mid: Int = -1) {
    val bundle = Bundle()
    // -1 is the default and means no template. The key is then left out, so the receiver finds it
    // absent rather than set to -1.
    if (mid != -1) {
        bundle.putInt("mid", mid)
    }
    SkipRouterUtil.skip("/yqq/module", bundle)
}


/**
 * 跳转到云亲亲短信模板搜索界面
 */
fun skipToModuleSearch(context: Context, mid: Int, subjectId: Int) {
    YqqModuleSearchActivity.navigator(context, mid, subjectId)
}

/**
 * 使用H5
 * h5Url 接口获取
 * mid 模板id
 * cid 联系人id
 * received = true 时 mode=1，否则 mode=2
 */
fun skipToYqqH5(h5Url: String?, mid: Int, cid: Long, received: Boolean) {
    if (TextUtils.isEmpty(h5Url)) return
    // "?" is always appended to h5Url. For example, h5Url U, mid 5, cid 9 and received true give
    // U?mid=5&cid=9&mode=1.
    val toUrl = if (received) {
        "$h5Url?mid=$mid&cid=$cid&mode=1"
    } else {
        "$h5Url?mid=$mid&cid=$cid&mode=2"
    }
    val bundle = Bundle()
    bundle.putString("web_url", toUrl)
    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}

/**
 * 使用H5
 * h5Url 接口获取
 * 有模板id 时 mode=3，mid == -1 时 mode=4；cid == -1 时不跳转
 */
fun skipToYqqH5New(h5Url: String?, mid: Int, cid: Long) {
    // Unlike skipToYqqH5, a cid of -1 stops the jump here.
    if (TextUtils.isEmpty(h5Url) || cid == -1L) return
    // A mid of -1 drops the mid parameter. With cid 9, mid 5 gives U?mid=5&cid=9&mode=3, while mid
    // -1 gives U?cid=9&mode=4.
    val toUrl = if (mid == -1) {
        "$h5Url?cid=$cid&mode=4"
    } else {
        "$h5Url?mid=$mid&cid=$cid&mode=3"
    }
    val bundle = Bundle()
    bundle.putString("web_url", toUrl)
    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}
