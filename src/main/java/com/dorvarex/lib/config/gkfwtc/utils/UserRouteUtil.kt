/*
 * Decides where to send the user from their login and binding state, read from a login response
 * persisted as JSON. getLoginType turns the login check and the stored record's status into 0, 1
 * or 2. routePage then maps 0 to the login page and 1 to the bind page, and runs the caller's
 * action only for 2. The public entry points share this gate.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import com.blankj.utilcode.util.GsonUtils
import com.dorvarex.lib.config.gkfwtc.mvp.bean.LoginResponse
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

object UserRouteUtil {

    fun toBinderPrison() {
        // Only a bound user (type 2) reaches the prison bind page; the others go to login or auth
        // instead.
        routePage(getLoginType()) {
            SkipRouterUtil.skipGreen("/prison/bind")
        }
    }

    fun toAuthPage() {
        routePage(getLoginType()) {
            toAuth()
        }
    }

    fun getAuthUserInfo(): LoginResponse? {
        // Returns the stored record only when its status is PASSED; a pending, missing or
        // unreadable record yields null.
        if (getLoginType() == 2) {
            return getFamilyUserInfo()
        }
        return null
    }

    /**
     * Unlike getAuthUserInfo, returns whatever record is stored, whatever its login or status.
     */
    fun tryGetUserInfo(): LoginResponse? {
        return getFamilyUserInfo()
    }


    private fun toLogin() {
        SkipRouterUtil.skipGreen("/gkfwtc/login")
    }

    private fun toAuth() {
        SkipRouterUtil.skipGreen("/sqjz/bind")
    }

    private fun routePage(type: Int, click: () -> Unit) {
        // Any value other than 0, 1 or 2 falls through with no navigation.
        when (type) {
            1 -> toAuth()
            2 -> click()
            0 -> toLogin()
        }
    }

    /**
     * 登录状态 0 未登录，1 未绑定，2 已绑定
     */
    fun getLoginType(): Int {
        return when {
            !isAppLogin() -> 0
            else -> {
                // Logged in but without a readable stored record counts as unbound (1).
                val info = getFamilyUserInfo() ?: return 1
                when (info.status) {
                    "PASSED" -> 2
                    "PENDING" -> 1
                    else -> 1
                }
            }
        }
    }

    private fun getFamilyUserInfo(): LoginResponse? {
        return try {
            // Reads the JSON under "key_logon_user" in the "gkfwtc_prison" store; any parse
            // exception is caught and treated like a missing record.
            val responseJson = MmkvUtil.getString("gkfwtc_prison", "key_logon_user", null)
            if (responseJson != null) {
                GsonUtils.fromJson(responseJson, LoginResponse::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

}
