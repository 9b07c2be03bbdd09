package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * A document attached to a work ([worksId]): its file ([url] or [urlPath], [fileName], [fileSize] in bytes), the page the
 * reader reached ([page], [process]) and the address of the reader's notes ([annotationUrl]).
 */
class ReadFiles : Serializable {
    var id: String? = null
    var worksId: String? = null
    var url: String? = null
    var urlPath: String? = null
    var fileName: String? = null
    /**
     * Bytes, as a Long so that sizes past 2 GB fit.
     */
    var fileSize: Long? = null
    /**
     * Defaults to 0 while process stays null, so a file never opened reads as page 0.
     */
    var page: Int = 0
    var process: Int? = null
    var annotationUrl: String? = null
}
