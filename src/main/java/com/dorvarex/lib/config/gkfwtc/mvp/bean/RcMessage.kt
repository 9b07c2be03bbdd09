/*
 * Plain mutable holder; code defaults to 0, the two strings to null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class RcMessage {
    var code: Int = 0
    var prisonerName: String?=null
    var meetingId: String?=null
}
