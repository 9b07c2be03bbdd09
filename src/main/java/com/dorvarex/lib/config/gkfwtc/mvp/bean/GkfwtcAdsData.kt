package com.dorvarex.lib.config.gkfwtc.mvp.bean

import com.dorvarex.lib.sdk.widgets.banner.BaseBannerBean
import com.google.gson.annotations.SerializedName

/**
 * One advertisement of the app's own ad service: its picture (imgUrl), the page a tap opens
 * (content), and how long it shows ([duration], seconds; 0 when the server sends none).
 */
class GkfwtcAdsData(
    val id: String? = null,
    val title: String? = null,
    @SerializedName("imgUrl") private val picture: String? = null,
    @SerializedName("content") private val target: String? = null,
    val linkUrl: String? = null,
    val duration: Int = 0
) : BaseBannerBean() {

    /**
     * Gson fills picture from JSON "imgUrl" and target from "content"; the banner reads them only
     * through these overrides.
     */
    override fun getImgUrl(): String? = picture

    override fun getContent(): String? = target
}
