package com.dorvarex.lib.sdk.base.entity

import java.io.Serializable

/**
 * Where an uploaded file now lies: [ossUrl], and for a video the picture of its first frame
 * ([firstFrameUrl]).
 */
data class GkOssBean(
    var ossUrl: String? = null,
    var firstFrameUrl: String? = null
) : Serializable
