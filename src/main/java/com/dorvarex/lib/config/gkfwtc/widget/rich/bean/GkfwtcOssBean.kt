/*
 * Holds two nullable URL strings that start as empty strings.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

class GkfwtcOssBean {
    var ossUrl: String? = ""
    var firstFrameUrl: String? = ""
}
