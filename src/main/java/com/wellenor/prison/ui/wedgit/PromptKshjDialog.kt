/*
 * Shows a centred confirmation popup before a meeting booking, with its text built from the rate
 * data, the chosen calendar date and the prisoner name. onCreate fills the layout once. Type 2
 * gets its own title and a second amount box. Other types get a paid or free message, depending on
 * onceMoney. Both buttons close the popup and then run the matching agree or deny callback.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.MeetingRatesData
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 会见提示弹框
 */
class PromptKshjDialog(
    val activity: Activity,
    private val data: MeetingRatesData,
    private val calendar: Calendar,
    private val prisonerName: String?,
    private val agree: () -> Unit,
    private val deny: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_prompt

    override fun onCreate() {
        super.onCreate()
        val msg: String
        // Type 2 uses the duration-based template plus tv_content2 with the start and fixed
        // amounts. tv_content2 is only made visible on this branch.
        if (data.type == 2) {
            findViewById<TextView>(R.id.tv_title).text = "预约押金提醒"
            msg = context.getString(
                R.string.apply_meeting_min_note_kshj,
                calendar.year.toString(),
                calendar.month.toString(),
                calendar.day.toString(),
                prisonerName,
                data.duration.toString(),
                data.onceMoney
            )
            val msg2 = context.getString(
                R.string.apply_meeting_min_note2,
                data.startMoney,
                data.startMinutes,
                data.fixedMoney
            )
            findViewById<TextView>(R.id.tv_content).text = msg
            findViewById<RadiusTextView>(R.id.tv_content2).visibility = View.VISIBLE
            findViewById<RadiusTextView>(R.id.tv_content2).text = msg2
        } else {
            // A null or non-numeric onceMoney counts as 0.0 and selects the free message. "30"
            // becomes 30.0, which selects the paid message and is shown as "30.0".
            val money = data.onceMoney?.toDoubleOrNull() ?: 0.0
            msg = if (money > 0) {
                context.getString(
                    R.string.apply_meeting_note_kshj,
                    calendar.year.toString(),
                    calendar.month.toString(),
                    calendar.day.toString(),
                    prisonerName,
                    money.toString()
                )
            } else {
                context.getString(
                    R.string.apply_meeting_free_kshj,
                    calendar.year.toString(),
                    calendar.month.toString(),
                    calendar.day.toString(),
                    prisonerName
                )
            }
            findViewById<TextView>(R.id.tv_content).text = msg
        }
        // The same notice appears for every type, while the other reminder views are hidden.
        findViewById<TextView>(R.id.tv_reminder).text =
            activity.getString(R.string.apply_meeting_notice_kshj)
        findViewById<TextView>(R.id.tv_reminder).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_reminder_title).visibility = View.GONE
        findViewById<TextView>(R.id.tv_reminder1).visibility = View.GONE
        findViewById<TextView>(R.id.tv_reminder2).visibility = View.GONE
        //同意
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Dismissing first closes the popup before the callback starts any follow-up screen or
            // dialog.
            dismiss()
            agree()
        }
        // 不同意
        findViewById<TextView>(R.id.tv_un_agree).setOnClickListener {
            dismiss()
            deny()
        }
    }

    /**
     * Lets the popup grow up to the full window width.
     */
    override fun getMaxWidth(): Int = XPopupUtils.getWindowWidth(context)
}
