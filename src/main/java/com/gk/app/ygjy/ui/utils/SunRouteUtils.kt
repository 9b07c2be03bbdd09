/*
 * Top-level navigation helpers that let callers open a screen with one call. Most of them pass
 * their arguments straight to a screen's launch method. The detail helper picks one of two screens
 * from a flag. The web helper packs its arguments into a Bundle for a path-based router.
 */
package com.gk.app.ygjy.ui.utils

import android.content.Context
import android.os.Bundle
import cn.rongcloud.rce.kit.share.utils.UserRouteUtil
import com.gk.app.ygjy.ui.activity.FXRYXXActivity
import com.gk.app.ygjy.ui.activity.JFKHActivity
import com.gk.app.ygjy.ui.activity.ServiceDetailActivity
import com.gk.app.ygjy.ui.activity.ServiceMainActivity
import com.gk.app.ygjy.ui.activity.YgjyGkxxD2MActivity
import com.gk.app.ygjy.ui.activity.YgjyGkxxDetailActivity
import com.gk.app.ygjy.ui.activity.YgjyGkxxMainActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

/**
 * userShown  用于实现  是否用户角色
 * monthShown  用于实现  是否展示月订单流水
 */


fun skipToServiceMain(context: Context, title: String, type: String, jailId:Long?) {
    ServiceMainActivity.launch(context, title, type,jailId)
}

fun skipToGkxxMain(context: Context, title: String, type:String, jailId:Long?, prisonerId:String?) {
    YgjyGkxxMainActivity.launch(context, title, type, jailId, prisonerId)

}

fun skipToGkxxDetail(context: Context, title: String, type:String, jailId:Long?, prisonerId:String?, userShown: Boolean, monthShown: Boolean) {

    // When monthShown is true the month screen opens and userShown is not passed on. Otherwise the
    // detail screen opens and receives userShown.
    if (monthShown)
        YgjyGkxxD2MActivity.launch(context, title, type, jailId, prisonerId)
    else
        YgjyGkxxDetailActivity.launch(context, title, type, jailId, prisonerId, userShown)
}

fun skipToServiceDetail(context: Context, title: String, type:String, apiType:String?, jailId:Long?) {
    ServiceDetailActivity.launch(context, title, type, apiType, jailId)
}

fun skipToWebDetail(url:String, title:String?) {
    val bundle = Bundle()
    // The URL and title travel under the keys web_url and web_title. A null title is stored in the
    // bundle as a null entry.
    bundle.putString("web_url", url)
    bundle.putString("web_title", title)
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}

fun skipToFXRYXX(context: Context, prisonerId:String?) {
    FXRYXXActivity.launch(context, prisonerId)
}
fun skipToJFKH(context: Context, prisonerId:String?) {
    JFKHActivity.launch(context, prisonerId)
}

fun skipToAddPrisonPerson() {
    UserRouteUtil.toBinderPrison()
}
