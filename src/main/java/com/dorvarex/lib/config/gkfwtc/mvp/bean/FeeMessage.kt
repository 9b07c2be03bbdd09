/*
 * Holds a fee notice as mutable strings, each starting as an empty string, and implements
 * Serializable so it can be serialized as a whole.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class FeeMessage : Serializable {
    var applyTime: String = ""
    var meetingTime: String = ""
    var expense: String = ""
    var fee: String = ""
    var account: String = ""
    var remind: String = ""
    var phone: String = ""
    var remindTip: String = ""

    override fun toString(): String {
        // Each value is wrapped in single quotes, so an unset field shows as fee='' instead of
        // vanishing.
        return "FeeMessage(applyTime='$applyTime', meetingTime='$meetingTime', expense='$expense', fee='$fee', account='$account', remind='$remind', phone='$phone', remindTip='$remindTip')"
    }


}
