/*
 * Navigation helpers that open the entry guide, a user detail screen for chat, or in-app web pages
 * through the "/mine/web/main" route. Each web page gets a Bundle with "web_url" and "web_title".
 * Most go through skipGreen with no activity. skipToOrderProtocol instead passes the caller's
 * activity and request code to skip. Helpers that need an id show a toast and open nothing when it
 * is missing.
 */
package com.gk.app.srls.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.rongcloud.common.Const
import cn.rongcloud.contact.UserDetailActivity
import com.gk.app.srls.ui.activity.SrlsEnterGuideActivity
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

fun skipToEnterGuide(context: Context) =
    SrlsEnterGuideActivity.launch(context)

fun skipToImChat(context: Context, uid: String?) {
    // TextUtils.isEmpty is true for both null and "", so either one stops here with a toast and no
    // navigation.
    if (TextUtils.isEmpty(uid)) {
        MyToastUtil.show("数据异常，请联系管理员")
        return
    }
    val intent = Intent(context, UserDetailActivity::class.java)
    intent.putExtra(Const.USER_ID, uid)
    context.startActivity(intent)
}

fun skipToOrderProtocol(activity: Activity?, requestCode: Int) {
    // A null activity makes the call a silent no-op, with no toast, unlike the other helpers.
    if(activity == null) return
    val bundle = Bundle()
    bundle.putString("web_url", "https://h5.service.example/h5/#/issuing-agreement")
    // Here the title goes in as an Int resource id, while the evaluate pages put a String under
    // the same key.
    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
    SkipRouterUtil.skip("/mine/web/main", bundle, activity, requestCode)
}

fun skipOrderEvaluatePage(uid: String?) {
    // Reads "last_user_name" from the "gkfwtc" MMKV store, defaulting to "". Both it and uid must
    // be non-empty, otherwise the toast in the else branch shows.
    val userName = MmkvUtil.getString("gkfwtc", "last_user_name", "")
    if (!uid.isNullOrEmpty() && !userName.isNullOrEmpty()) {
        val url = "https://h5.service.example/h5/#/consulting?_uid=$uid&customer_uid=${userName}"
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putString("web_title", "评价")
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    } else {
        MyToastUtil.show("数据异常，请重试")
    }
}

fun skipEvaluateDetail(_uid: String?) {
    if (_uid.isNullOrEmpty()) {
        MyToastUtil.show("数据异常，请重试")
    } else {
        val url = "https://h5.service.example/h5/#/consulting/comment-details?_uid=$_uid"
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putString("web_title", "评价")
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }
}

/**
 * Opens a fixed page and takes no input.
 */
fun skipDelegateEdit() {
    val bundle = Bundle()
    bundle.putString("web_url", "https://h5.service.example/h5/#/delegated-editing")
    bundle.putString("web_title", "委托编辑")
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}

/**
 * Type 1 gives the lawyer introduction page and 2 the law firm page. Any other type returns "".
 * For example, type 3 with uid "u1" yields "".
 */
fun getSrlsShareUrl(type: Int, uid: String): String {
    return if (1 == type) {
        "https://h5.service.example/h5/#/lawyer-introduction?uid=$uid"
    } else if (2 == type) {
        "https://h5.service.example/h5/#/lawfirm-introduction?uid=$uid"
    } else {
        ""
    }
}

fun skipPosterPage(type: Int, uid: String) {
    // Same pages as getSrlsShareUrl with mode=1 added. Any other type leaves url empty, and the
    // empty url is still handed to the router.
    val url = if (1 == type) {
        "https://h5.service.example/h5/#/lawyer-introduction?uid=$uid&mode=1"
    } else if (2 == type) {
        "https://h5.service.example/h5/#/lawfirm-introduction?uid=$uid&mode=1"
    } else {
        ""
    }
    val bundle = Bundle()
    bundle.putString("web_url", url)
    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}
