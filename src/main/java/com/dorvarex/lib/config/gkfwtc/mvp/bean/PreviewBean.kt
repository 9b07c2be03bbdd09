package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * One page of the media viewer: [url] of the picture or video, [type] 0 for a picture and 1 for a
 * video.
 */
data class PreviewBean(var url: String, var type: Int) : Serializable
