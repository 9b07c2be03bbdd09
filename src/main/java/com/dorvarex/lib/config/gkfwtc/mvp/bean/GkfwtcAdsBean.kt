/*
 * Response envelope with a status code, a message and a list of ad entries.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcAdsBean(
    val code: Int,
    val `data`: List<GkfwtcAdsData>,
    val msg: String
)
