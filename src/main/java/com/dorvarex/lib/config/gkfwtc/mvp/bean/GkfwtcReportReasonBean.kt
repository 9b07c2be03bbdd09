/*
 * One report reason with an id, cause and cause description.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkfwtcReportReasonBean {

    var ID: String? = ""
    var CAUSE: String? = ""
    var CAUSE_DESC: String? = ""
}
