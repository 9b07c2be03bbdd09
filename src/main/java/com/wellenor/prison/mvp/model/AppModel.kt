/*
 * Singleton model that reads the logged-in user and the prisoner list back from MMKV as JSON,
 * writes typed values to the injected SharedPreferences and logs statistics events. Both readers
 * turn any read or parse failure into null, so callers must handle a missing value. The one
 * injected Gson serves the readers and the event logger.
 */
package com.wellenor.prison.mvp.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.wellenor.prison.base.BaseModel
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.Registration
import com.wellenor.prison.extension.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvarex.lib.apm.umeng.UMEventConstant
import com.dorvarex.lib.config.platform.utils.MmkvUtil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppModel @Inject constructor(val userSp: SharedPreferences, val context: Context, val gson: Gson) : BaseModel() {

    fun getUserInfoFromSp(): LoginResponse? {
        return try {
            // A key that was never written gives null, which let passes through as null without
            // calling Gson.
            val userInfo = MmkvUtil.getString("gkfwtc_prison", "key_logon_user", null)
            userInfo?.let {
                gson.fromJson(userInfo, LoginResponse::class.java)
            }
        } catch (e: Exception) {
            // Any exception, for example from malformed JSON, gives the same null as a missing
            // entry.
            null
        }

    }

    fun getPrisonerInfoFromSp(): List<Registration>? {
        return try {
            val prisonerInfoStr = MmkvUtil.getString("gkfwtc_prison", "prisoner_info", "") ?: return null
            // The anonymous TypeToken keeps the generic List<Registration> type, so Gson builds
            // Registration elements and not plain maps.
            val type = object : TypeToken<List<Registration>>() {

            }.type
            gson.fromJson<List<Registration>>(prisonerInfoStr, type)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * 存入 普通数据类型
     */
    fun <T> putUserSp(key: String, value: T) {
        // edit is a project extension whose block runs with the editor as receiver; the when picks
        // the put by runtime type, so putUserSp("age", 3) stores an Int, while a Double value
        // throws ClassCastException.
        userSp.edit {
            when (value) {
                is String -> putString(key, value as String)
                is Int -> putInt(key, value as Int)
                is Long -> putLong(key, value as Long)
                is Float -> putFloat(key, value as Float)
                is Boolean -> putBoolean(key, value as Boolean)
                else -> throw ClassCastException("错误类型")
            }
        }
    }

    /**
     * Reports a user action to the statistics service under [eventId], with its outcome, the
     * failure text and the jail it concerns when given (keys of UMEventConstant). The statistics
     * SDK is not in this build, so the event goes to the log.
     */
    fun remitUMEvent(eventId: String, status: UMEventConstant.UMStatus? = null,
                     errorStr: String? = null, jailName: String? = null) {
        // Only arguments that are not null become entries, so remitUMEvent("login") logs the event
        // id followed by an empty JSON object {}.
        val map = HashMap<String, String>()
        status?.let { map[UMEventConstant.STATUS] = it.name }
        errorStr?.let { map[UMEventConstant.ERROR_STR] = it }
        jailName?.let { map[UMEventConstant.JAIL_NAME] = it }
        Log.i("UMEvent", eventId + ": " + gson.toJson(map))
    }
}
