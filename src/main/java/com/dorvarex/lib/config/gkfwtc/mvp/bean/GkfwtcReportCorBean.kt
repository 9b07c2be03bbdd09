/*
 * Mutable fields of one report cause entry with an example description.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkfwtcReportCorBean {

    var issue: String? = ""
    /**
     * Starts at -1 rather than 0 until set.
     */
    var picNum = -1
    var cause: String? = ""
    var causeDesc: String? = ""
    var descExample: String? = ""
    var id: String? = ""
}
