/*
 * Serializable user record whose strings default to empty, except avater, which may be null.
 */
package com.dorvarex.lib.sdk.utils.contact

import java.io.Serializable

data class CommonUserDataBean(
    var userUid: String = "",
    var userNickname: String = "",
    var avater: String? = null,
    var position: String = "",
) : Serializable
