/*
 * Wraps each received string in a GkhwMsgBean and appends it to the activity's executorAd list.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.bean.GkhwMsgBean

class ExecutorMsgSender(val activity: GkhwCreateMeetingActivity) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.executorAd.addData(GkhwMsgBean(it))
    }
}
