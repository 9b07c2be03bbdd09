/*
 * One attached file: its URL path and an integer file type.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkfwtcReportFileBean {

    var urlPath: String? = ""
    var fileType = 0
}
