/*
 * Helpers for the SMS screens: show a capped count badge, format epoch-millisecond times,
 * serialize a template and prison selection into order JSON with Gson, and turn API result codes
 * or message kinds into display text. Each function keeps no state and stands alone.
 */
package com.gk.app.gkdx.ui.utils

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.gk.app.gkdx.mvp.bean.GkdxDxmbData
import com.gk.app.gkdx.mvp.bean.GkdxOrderInfo
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo
import com.google.gson.Gson
import com.dorvarex.lib.sdk.widgets.BadgeView

/**
 * 显示数字角标
 */
fun showNumBadge(msgNum: Int, badgeView: BadgeView) {
    // Zero and negative counts hide the badge, and counts above 99 are capped, so 150 shows "99+".
    if (msgNum > 0) {
        badgeView.visibility = View.VISIBLE
        if (msgNum > 99) {
            badgeView.showBadge("99+")
        } else {
            badgeView.showBadge(msgNum.toString())
        }
    } else {
        badgeView.visibility = View.GONE
    }
}

/**
 * 显示短信时间2022-08-08 08:00
 */
fun showSmsDetailTime(millis: Long?): String {
    // A null time, or a formatting failure, gives an empty string instead of throwing.
    if (millis == null) return ""
    return try {
        TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm")
    } catch (e: Exception) {
        ""
    }
}

/**
 * 显示短信时间 2022-08-08
 */
fun showMessageTime(millis: Long?): String {
    if (millis == null) return ""
    return try {
        TimeUtils.millis2String(millis, "yyyy-MM-dd")
    } catch (e: Exception) {
        ""
    }
}

fun dxmb2orderJson(bean: GkdxDxmbData, prison: GkdxPrisonInfo?): String {
    val orderInfo = GkdxOrderInfo()
    orderInfo.subjectId = bean.subjectId.toString()
    orderInfo.subjectName = bean.subjectName
    orderInfo.tid = bean.id.toString()
    orderInfo.title = bean.title
    // A missing price is sent as 0.0.
    orderInfo.tprice = bean.price ?: 0.0
    orderInfo.jid = prison?.jailid.toString()
    orderInfo.familyid = prison?.familyid.toString()
    orderInfo.prisonerid = prison?.prisonerid.toString()
    return Gson().toJson(orderInfo)
}

/**
 * A non-null def always wins over the built-in text. Codes not listed here, such as 10005, fall
 * back to def or to an empty string.
 */
fun getCheckApiMsgs(code: Int, def: String?): String {
    return when (code) {
        10001 -> def ?: "短信超过次数"
        10002 -> def ?: "未开通亲情短信包月服务"
        10003 -> def ?: "家属未注册"
        10004 -> def ?: "不在允许范围"
        10007 -> def ?: "监狱未配置亲情短信收费标准"
        10008 -> def ?: "亲情短信包月服务已过期"
        else -> def ?: ""
    }
}

/**
 * 获取普通短信类型文字提示
 */
fun getServiceOpenTips(kind: Int): String {
    // Only the kinds -3, -2, -1 and 1 have a label; any other kind returns an empty string.
    return when (kind) {
        -2 -> "普通短信（图片）费用："
        -1 -> "普通短信（视频）费用："
        -3 -> "普通短信（文字）费用："
        1 -> "普通短信（语音）费用："
        else -> ""
    }
}
