/*
 * Reads login values from the "gkfwtc" MMKV store with an empty default. It returns the access
 * token raw or prefixed with "Bearer " for an Authorization header, and the user's phone number.
 */
package com.wellenor.prison.utils

import com.dorvarex.lib.config.platform.utils.MmkvUtil

class TokenUtil {

    companion object {

        fun bearerToken(): String {
            val auth_access_token: String? =
                MmkvUtil.getString(
                    "gkfwtc",
                    "auth_access_token",
                    ""
                )
            return "Bearer $auth_access_token"
        }

        fun getToken(): String {
            return MmkvUtil.getString(
                "gkfwtc",
                "auth_access_token",
                ""
            )
        }

        fun getPhone():String{
            return MmkvUtil.getString(
                "gkfwtc",
                "user_phone_number",
                ""
            )
        }
    }
}
