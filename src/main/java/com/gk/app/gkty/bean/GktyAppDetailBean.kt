/*
 * Holds app detail values; isShowStreet defaults to 0 when omitted.
 */
package com.gk.app.gkty.bean

data class GktyAppDetailBean(
    val guideUrl: String?,
    val isInitUser: Int,
    val isShowStreet: Int? = 0
)
