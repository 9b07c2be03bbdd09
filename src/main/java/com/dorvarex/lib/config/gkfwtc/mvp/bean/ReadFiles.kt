package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * A document attached to a work: its file ([url], [fileName], [fileSize] in bytes), the page the
 * reader reached ([page], [process]) and the address of the reader's notes ([annotationUrl]).
 */
class ReadFiles : Serializable {
    var id: String? = null
    var url: String? = null
    var fileName: String? = null
    var fileSize: Long? = null
    var page: Int = 0
    var process: Int? = null
    var annotationUrl: String? = null
}
