/*
 * Response envelope whose data is a single combined ad payload rather than a list.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcAdsInfoBean(
    val code: Int,
    val `data`: GkfwtcAdsBeanList,
    val msg: String
)
