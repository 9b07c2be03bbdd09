/*
 * Routes the user to a page chosen by a three-level login state, and exposes the cached user
 * record that state is built from. getLoginType combines the app login flag from GkLoginUtils with
 * the status field of a JSON record stored in MMKV. routePage maps level 0 to the login route,
 * level 1 to the "/sqjz/bind" route, and level 2 to a caller-supplied action. Storage is re-read
 * and re-parsed on every call, and nothing is cached in memory.
 */
package cn.rongcloud.rce.kit.share.utils

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.bean.LoginResponse

import com.blankj.utilcode.util.GsonUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

object UserRouteUtil {

    private const val KEY_DEF = "key_logon_user"
    private const val MMKV_NAME = "gkfwtc_prison"

    /**
     * At levels 0 and 1 this goes to login or auth instead, and only level 2 reaches
     * "/prison/bind".
     */
    fun toBinderPrison() {
        routePage(getLoginType()) {
            SkipRouterUtil.skipGreen("/prison/bind")
        }
    }

    /**
     * Levels 1 and 2 both end at the same auth route, while level 0 still goes to login.
     */
    fun toAuthPage() {
        routePage(getLoginType()) {
            toAuth()
        }
    }

    /**
     * Returns the record only when its status is "PASSED", so a "PENDING" record yields null here.
     */
    fun getAuthUserInfo(): LoginResponse? {
        if (getLoginType() == 2) {
            return getFamilyUserInfo()
        }
        return null
    }

    /**
     * Ignores the app login flag, so a stale record can be returned after logout.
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

    /**
     * Any type other than 0, 1 or 2 does nothing.
     */
    private fun routePage(type: Int, click: () -> Unit) {
        when (type) {
            0 -> {
                toLogin()
            }
            1 -> {
                toAuth()
            }
            2 -> {
                click()
            }
        }
    }

    /**
     * 当前登陆状态
     * 0: not logged in, 1: logged in but not authorized, 2: authorized
     */
    fun getLoginType(): Int {
        val appLogin = GkLoginUtils.isAppLogin()
        if (!appLogin) {
            return 0
        }
        // Once the app is logged in, a missing or unparsable record still counts as level 1, not
        // 0.
        val userInfo = getFamilyUserInfo()
        userInfo?.let {
            return when (it.status) {
                "PENDING",
                "DENIED" -> 1
                "PASSED" -> 2
                else -> 1
            }
        }
        return 1
    }

    private fun getFamilyUserInfo(): LoginResponse? {
        // Every exception, including malformed JSON, is swallowed and ends as null.
        try {
            val userInfoStr = MmkvUtil.getString(MMKV_NAME, KEY_DEF, null)
            userInfoStr?.let {
                return GsonUtils.fromJson(it, LoginResponse::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

}
