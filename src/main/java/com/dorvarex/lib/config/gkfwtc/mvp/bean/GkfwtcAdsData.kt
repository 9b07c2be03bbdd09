package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * One advertisement of the app's own ad service: its picture ([imgUrl]), where a tap leads
 * ([linkUrl]), and how long it shows ([duration], seconds).
 */
data class GkfwtcAdsData(
    val id: String? = null,
    val title: String? = null,
    val imgUrl: String? = null,
    val linkUrl: String? = null,
    val duration: Int? = null
) : Serializable
