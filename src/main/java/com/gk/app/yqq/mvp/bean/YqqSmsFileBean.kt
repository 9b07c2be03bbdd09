package com.gk.app.yqq.mvp.bean

import java.io.Serializable

/**
 * One file of a message template: its kind (1 image, 2 video) the address of its first picture, of the file and a video's length.
 */
class YqqSmsFileBean : Serializable {
    /**
     * This is null when absent. Code reading it must handle null as well as 1 and 2.
     */
    var fileType: Int? = null
    var firstUrl: String? = null
    /** Address of the file itself (the image, or the video to play). */
    var urlPath: String = ""
    /** Length of a video in milliseconds. */
    var duration: Long? = null
}
