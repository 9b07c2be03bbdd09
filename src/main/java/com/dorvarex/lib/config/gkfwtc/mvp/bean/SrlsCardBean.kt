/*
 * Mutable holder; both counts and gender default to 0, not null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class SrlsCardBean {
    var lawyerName: String? = ""
    var msg: String? = ""
    var unfinishedConsultNum: Int = 0
    var thisWeekConsultNum: Int = 0
    var gender: Int = 0
}
