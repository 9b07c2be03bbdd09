/*
 * Stores the second argument as the activity's remind value and shows the first argument in
 * tv_remind.
 */
package com.gk.app.gkhw.ui.activity

import android.widget.TextView

import com.gk.app.gkhw.R

class RemindTypeListener(val activity: GkhwCreateMeetingActivity) : (String, String) -> Unit {

    override fun invoke(remind: String, type: String) {
        //选择提醒类型，展示返回的提醒类型
        activity.remind = type
        activity.findViewById<TextView>(R.id.tv_remind).text = remind
    }

}
