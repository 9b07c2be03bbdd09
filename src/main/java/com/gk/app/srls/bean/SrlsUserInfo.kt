package com.gk.app.srls.bean

import java.io.Serializable

/**
 * The app account of a case party; id is the account to chat with ("" for a party entered by hand).
 */
data class SrlsUserInfo(
    val id: String? = ""
) : Serializable
