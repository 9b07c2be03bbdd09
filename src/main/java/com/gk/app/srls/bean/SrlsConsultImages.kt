package com.gk.app.srls.bean

/**
 * 咨询时带的图片bean类
 */
data class SrlsConsultImages(
    var uid: String? = "",
    var consultUid: String? = "",
    var url: String? = ""
)
