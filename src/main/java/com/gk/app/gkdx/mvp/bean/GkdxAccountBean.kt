/*
 * Response envelope for an account request, holding the status code, message, timestamp and
 * account data.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxAccountBean(
    val code: Int,
    val `data`: GkdxAccountData,
    val msg: String,
    val timestamp: Long
)
