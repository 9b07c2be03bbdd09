/*
 * Response envelope holding a code and one merchant record; the message is nullable and has a
 * default.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcMerchantBean(
    val code: Int,
    val data: GkfwtcMerchantData,
    val message: String ?= ""
)
