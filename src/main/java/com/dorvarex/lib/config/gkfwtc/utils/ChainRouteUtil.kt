/*
 * Top-level navigation helpers that fill a Bundle with a web address and title and pass it to
 * SkipRouterUtil. The target is either an in-app web page route or the work-creation page. The two
 * handlePage functions read values from a string map and return silently when a required value is
 * empty or isAppLogin() is false, while the other helpers route without checks. skipToWorkCreate
 * and skipToWorkCreateReal share a first-create flag held by GkLoginUtils.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

//广告跳转页面
fun handlePage10(params: Map<String, String>) {
    val h5Url = params["h5Url"]
    // Only web addresses (http/https) open in the in-app web view, as for a scanned code.
    if (TextUtils.isEmpty(h5Url) || !QRCodeManager.isQRHttpUrlAction(h5Url!!)) {
        return
    }
    if (isAppLogin()){
        val bundle = Bundle()
        bundle.putString("web_url", h5Url)
        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }
}

//电子名片跳转页面
fun handlePage11(params: Map<String, String>) {
    val userName = params["userName"]
    val cardId = params["cardId"]
    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(cardId)) {
        return
    }
    if (isAppLogin()){
        // The card counts as the user's own when userName equals the name stored under
        // gkfwtc/user_user_name. This becomes format argument 1 or 0.
        val isSelf = userName == MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val bundle = Bundle()
        bundle.putString("web_url", String.format(GkfwtcCommonConfig.ELECTRONIC_CARD, cardId, if (isSelf) 1 else 0, 1))
        bundle.putInt("web_title", 0)
        SkipRouterUtil.skipGreen("/mine/web/electronic_card", bundle)
    }
}

//跳转到去创建页面
fun Activity?.skipToWorkCreate(){
    // A null receiver does nothing, so callers can pass an activity that may be null.
    if(this == null){
        return
    }
    // While the first-create flag is set, the reading page opens with request code 101 so this
    // activity receives the result. Once skipToWorkCreateReal clears the flag, calls go straight
    // to the create page.
    if (GkLoginUtils.getPersonalFirstCreateWork()) {
        val bundle = Bundle()
        bundle.putString("web_url", GkfwtcCommonConfig.URL_GKSHQ_STANDARD_READ)
        bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
        SkipRouterUtil.skip("/mine/web/main", bundle, this, 101)
        return
    }
    SkipRouterUtil.skip("/mine/sczp", Bundle())
}

//跳转到去创建页面
fun skipToWorkCreateReal(){
    GkLoginUtils.upDatePersonalFirstCreateWork(false)
    SkipRouterUtil.skip("/mine/sczp", Bundle())
}

//跳转到名片详情
fun skipToCardDetail(cardId: String?, isSelf: Boolean){
    val bundle = Bundle()
    // Builds the same address as handlePage11, but without the login check.
    bundle.putString("web_url", String.format(GkfwtcCommonConfig.ELECTRONIC_CARD, cardId, if(isSelf) 1 else 0, 1))
    bundle.putInt("web_title", 0)
    SkipRouterUtil.skipGreen("/mine/web/electronic_card", bundle)
}

//跳转到名片添加
fun skipToCardAdd(){
    val bundle = Bundle()
    bundle.putString("web_url", GkfwtcCommonConfig.ELECTRONIC_CARD_OPERATE + "?appSource=gkfw")
    bundle.putInt("web_title", 0)
    SkipRouterUtil.skipGreen("/mine/web/electronic_card",bundle)
}

//跳转到名片编辑
fun skipToCardEdit(cardId: String?){
    val bundle = Bundle()
    bundle.putString("web_url", GkfwtcCommonConfig.ELECTRONIC_CARD_OPERATE + "/" + cardId + "?isSelf=0&appSource=gkfw")
    bundle.putInt("web_title", 0)
    SkipRouterUtil.skipGreen("/mine/web/electronic_card",bundle)

}
