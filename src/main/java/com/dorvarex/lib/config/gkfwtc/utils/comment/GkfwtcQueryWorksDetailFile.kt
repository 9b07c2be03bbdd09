package com.dorvarex.lib.config.gkfwtc.utils.comment

import java.io.Serializable

/**
 * One file of a work's detail (the "files" array): picture or video with its watermarked copy.
 */
class GkfwtcQueryWorksDetailFile : Serializable {
    var createTime: String? = ""
    var fileSort: Int? = 0
    var fileType: Int? = 0
    var firstUrl: String? = ""
    var id: String? = ""
    var urlPath: String? = ""
    var waterMarkUrlPath: String? = ""
    var worksId: String? = ""
}
