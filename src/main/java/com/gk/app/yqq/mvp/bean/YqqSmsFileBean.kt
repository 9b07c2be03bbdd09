package com.gk.app.yqq.mvp.bean

import java.io.Serializable

/**
 * One file of a message template: its kind (1 image, 2 video) and the address of its first picture.
 */
class YqqSmsFileBean : Serializable {
    var fileType: Int? = null
    var firstUrl: String? = null
}
