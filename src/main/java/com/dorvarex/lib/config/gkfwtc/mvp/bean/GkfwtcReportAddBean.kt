/*
 * Mutable fields of one report to add, with its attached files.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkfwtcReportAddBean {

    var confId: String? = ""
    /**
     * Stays null until a list is assigned.
     */
    var files: ArrayList<GkfwtcReportFileBean>? = null
    var issue: String? = ""
    var description: String? = ""
    var businessId: String? = ""
    var businessType: String? = ""
}
