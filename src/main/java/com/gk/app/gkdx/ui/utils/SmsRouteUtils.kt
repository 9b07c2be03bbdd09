/*
 * Top-level navigation helpers for the SMS feature. Each one fills a Bundle and passes it to
 * SkipRouterUtil under a route path, or it calls UserRouteUtil for the binding and auth pages. The
 * two H5 helpers build a web URL that carries a mode parameter, serialise their fields into JSON
 * and open the shared web page at "/mine/web/main".
 */
package com.gk.app.gkdx.ui.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.rongcloud.rce.kit.share.utils.UserRouteUtil
import com.blankj.utilcode.util.TimeUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.GkdxH5Info
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo
import com.gk.app.gkdx.mvp.bean.SmsListInfo
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import org.json.JSONObject

fun skipToAddSmsBill() {
    val bundle = Bundle()
    bundle.putInt("router_account", 1)
    SkipRouterUtil.skipGreen("/account/detail", bundle)
}

fun skipToAddPrisonPerson() {
    UserRouteUtil.toBinderPrison()
}

fun skipToBindStatus() {
    UserRouteUtil.toAuthPage()
}

/**
 * Opens the detail route for a result, so the caller gets the outcome back under requestCode.
 */
fun skipToSmsDetail(activity: Activity, requestCode: Int, title: String?, familyId: Long, jailId: Long, prisonerId: Long) {
    val bundle = Bundle()
    bundle.putString("title", title)
    bundle.putLong("familyId", familyId)
    bundle.putLong("jailId", jailId)
    bundle.putLong("prisonerId", prisonerId)
    SkipRouterUtil.skip("/gkdx/sms_detail", bundle, activity, requestCode)
}

/**
 * The prison object is put in as Serializable, so GkdxPrisonInfo has to implement Serializable.
 */
fun skipToPostCard(prison: GkdxPrisonInfo) {
    val bundle = Bundle()
    bundle.putSerializable("prison", prison)
    SkipRouterUtil.skip("/gkdx/mxp", bundle)
}

fun skipToSmsMould(prison: GkdxPrisonInfo) {
    val bundle = Bundle()
    bundle.putSerializable("prison", prison)
    SkipRouterUtil.skip("/gkdx/dxmb", bundle)
}

fun skipToYunH5Type(url: String?, model: Int, info: GkdxH5Info?) {
    // A null or empty url makes this return without opening anything.
    if (TextUtils.isEmpty(url)) return
    // The mode is added as a query string, so "h5/page" with model 2 becomes "h5/page?mode=2".
    val path = "$url?mode=$model"
    val obj = JSONObject()
    // org.json putOpt leaves out a key whose value is null. With a null info object, only sender
    // and createDate end up in the JSON.
    obj.putOpt("cid", info?.cid)
        .putOpt("subjectId", info?.subjectId)
        .putOpt("subjectName", info?.subjectName)
        .putOpt("tid", info?.tid)
        .putOpt("familyid", info?.familyid)
        .putOpt("prisonerid", info?.prisonerid)
        .putOpt("jid", info?.jid)
        .putOpt("sender", MmkvUtil.getString("gkfwtc", "user_nick_name", ""))
        .putOpt("receiver", info?.receiver)
        .putOpt("createDate", System.currentTimeMillis())
    val bundle = Bundle()
    bundle.putString("web_url", path)
    // A string resource id is passed, not text, so the receiving page has to resolve the id
    // itself.
    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
    bundle.putString("web_data", obj.toString())
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}

/**
 * Always uses mode 3 and takes its fields from a saved message instead of a GkdxH5Info.
 */
fun skipToYunH5Type3(data: SmsListInfo.SmsDetailInfo) {
    if (TextUtils.isEmpty(data.h5url)) return
    val url = "${data.h5url}?mode=3"
    val obj = JSONObject()
        .putOpt("cid", data.postcardTemplate.toString())
        .putOpt("subjectId", data.subjectId.toString())
        .putOpt("subjectName", data.subjectName)
        .putOpt("tid", data.msgTemplate.toString())
        .putOpt("jid", data.jailId.toString())
        .putOpt("familyid", data.familyId.toString())
        .putOpt("prisonerid", data.prisonerId.toString())
        .putOpt("sender", data.sender)
        .putOpt("receiver", data.receiver)
        .putOpt("createDate", TimeUtils.string2Millis(data.messageTime ?: ""))
    val bundle = Bundle()
    bundle.putString("web_url", url)
    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
    bundle.putString("web_data", obj.toString())
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}
