/*
 * Builds and shows a full-width centred confirmation popup summarising a meeting request before
 * the user confirms or declines it. onCreate fills the content, date, deposit, duration and rates
 * rows from the constructor values and MeetingRatesData, and colours or bolds parts of each string
 * by character offsets. It decides whether the meeting is free and keeps that in mIsFree. That
 * flag, freeConfig and a stored cancel switch then choose which reminder views are visible. Each
 * button dismisses the popup before calling its callback.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aries.ui.view.radius.RadiusLinearLayout
import com.aries.ui.view.radius.RadiusTextView
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.MeetingRatesData
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil

class PromptDialog(
    val activity: Activity,
    private val data: MeetingRatesData,
    private val calendar: Calendar,
    private val prisonerName: String?,
    private val time: String?,
    private val agree: () -> Unit,
    private val deny: () -> Unit,
    private val freeConfig: Boolean = false
) : CenterPopupView(activity) {
    /**
     * Set only inside onCreate, by the branches that find every relevant money value to be zero,
     * missing or unparsable. It is read later in onCreate to hide reminder views.
     */
    private var mIsFree: Boolean = false
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_prompt_common
    }

    override fun onCreate() {
        super.onCreate()
        // Three separate span objects are needed because the two-tier rate text colours three
        // ranges of one SpannableString, and setting the same span object again on that string
        // would move its earlier range.
        val span1 = ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_FF0087F7))
        val span2 = ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_FF0087F7))
        val span3 = ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_FF0087F7))
        val styleSpan = StyleSpan(Typeface.BOLD)
        val contentSpannable = SpannableString(
            String.format(
                context.getString(R.string.apply_meeting_note1), prisonerName
            )
        )
        // The coloured range ends 12 characters plus the name length after index 0. For example, a
        // name "Li" gives the range 1..14, and a null name gives 1..12.
        contentSpannable.setSpan(
            span1, 1, 12 + (prisonerName ?: "").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_content).text = contentSpannable
        // The time is added only when it is non-empty, so a null or empty time picks the date-only
        // string resource.
        val timeText = if (time.isNullOrEmpty()) {
            String.format(
                context.getString(R.string.apply_meeting_note2),
                calendar.year.toString(),
                calendar.month.toString(),
                calendar.day.toString()
            )
        } else {
            String.format(
                context.getString(R.string.apply_meeting_note2_time),
                calendar.year.toString(),
                calendar.month.toString(),
                calendar.day.toString(),
                time
            )
        }
        // The colour length adds the digit counts of year, month and day, the time length, and 3.
        // For example, 4 + 1 + 2 digits with no time gives 10, so the colour spans 8..18.
        val index =
            calendar.year.toString().length + calendar.month.toString().length + calendar.day.toString().length + (time
                ?: "").length + 3
        val contentSpannable2 = SpannableString(timeText)
        contentSpannable2.setSpan(
            span1, 8, 8 + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The first 8 characters are bolded separately from the coloured range that starts at 8.
        contentSpannable2.setSpan(styleSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_meeting_date).text = contentSpannable2
        var isFreeMoney = false
        // A null or unparsable onceMoney counts as 0.0, so it takes the free-deposit branch.
        if ((data.onceMoney?.toDoubleOrNull() ?: 0.0) > 0) {
            var content =
                SpannableString(String.format(context.getString(R.string.apply_meeting_note4), "${data.onceMoney}"))
            // For example, onceMoney "50" colours 9..12, which is the value's length plus one
            // extra character.
            content.setSpan(
                span1,
                9,
                9 + "${data.onceMoney}".length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content.setSpan(styleSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_deposit).text = content
        } else {

            // A negative onceMoney also reaches this branch, but isFreeMoney stays false because
            // the value is not exactly 0.0.
            isFreeMoney = (data.onceMoney?.toDoubleOrNull() ?: 0.0) == 0.0
            var content =
                SpannableString(context.getString(R.string.apply_meeting_free2))
            content.setSpan(styleSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_deposit).text = content
        }
        // Only type 2 shows the duration and rates rows. For any other type, both are hidden
        // below.
        if(data.type == 2){
            findViewById<TextView>(R.id.tv_title).text="预约提醒"
            var duration =
                SpannableString(String.format(context.getString(R.string.apply_meeting_note3), "${data.duration}"))
            // For example, duration "30" colours 13..17.
            duration.setSpan(
                span1,
                13,
                15 + "${data.duration}".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            duration.setSpan(styleSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_meeting_duration).text = duration

            // Elvis binds tighter than ==, so each term is (value ?: 0.0) == 0.0. The rates row is
            // hidden only when start, fixed and once money are all zero or missing.
            if((data.startMoney?.toDoubleOrNull()?:0.0==0.0 && data.fixedMoney?.toDoubleOrNull()?:0.0 ==0.0) && data.onceMoney?.toDoubleOrNull() ?: 0.0==0.0){
                findViewById<LinearLayout>(R.id.ll_rates).visibility = View.GONE
                mIsFree = true
            }else{
                // A zero start charge uses the single fixed-rate string. Otherwise the start
                // charge, start minutes and fixed rate are shown together.
                when {
                    (data.startMoney?.toDoubleOrNull() ?: 0.0) == 0.0 -> {
                        var rates =
                            SpannableString(
                                String.format(
                                    context.getString(R.string.apply_meeting_note5),
                                    data.fixedMoney
                                )
                            )
                        // For example, fixedMoney "2" colours 5..10.
                        rates.setSpan(
                            span1,
                            5,
                            9 + "${data.fixedMoney}".length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        rates.setSpan(styleSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        findViewById<TextView>(R.id.tv_rates).text = rates
                    }
                    else -> {
                        var rates = SpannableString(
                            String.format(
                                context.getString(R.string.apply_meeting_note6),
                                data.startMoney,
                                data.startMinutes,
                                data.fixedMoney
                            )
                        )
                        // Each later range is shifted by the lengths of the values before it. For
                        // example, startMoney "5", startMinutes "10" and fixedMoney "2" give
                        // 10..12, 19..23 and 25..30.
                        rates.setSpan(
                            span1,
                            10,
                            11 + "${data.startMoney}".length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        rates.setSpan(
                            span2,
                            18 + "${data.startMoney}".length,
                            20 + "${data.startMoney}".length + "${data.startMinutes}".length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        rates.setSpan(
                            span3,
                            22 + "${data.startMoney}".length + "${data.startMinutes}".length,
                            26 + "${data.startMoney}".length + "${data.startMinutes}".length + "${data.fixedMoney}".length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        rates.setSpan(styleSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        findViewById<TextView>(R.id.tv_rates).text = rates
                    }
                }
            }

        }else{
            // Outside type 2, the free flag depends only on the deposit check above.
            if (isFreeMoney) {
                mIsFree = true
            }
            findViewById<LinearLayout>(R.id.ll_meeting_duration).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_rates).visibility = View.GONE
        }
        // The value is only compared with "1", so any other value takes the non-cancellable-free
        // branches.
        val meetingCancelSwitch = MmkvUtil.getString("gkfwtc_prison", "meeting_cancel_switch", "0")

        // freeConfig overrides the free flag. It hides the deposit row and the reminder block, and
        // shows a single reminder whose text is longer when the cancel switch is "1".
        if (freeConfig){
            findViewById<LinearLayout>(R.id.ll_deposit).visibility = View.GONE
            findViewById<RadiusLinearLayout>(R.id.ll_reminder).visibility = View.GONE
            findViewById<RadiusTextView>(R.id.tv_reminder).visibility = View.VISIBLE
            findViewById<RadiusTextView>(R.id.tv_reminder).text =if (meetingCancelSwitch =="1") "本次通话费用将由监狱方承担，您无需支付任何费用!预约成功后,不支持取消会见!" else "本次通话费用将由监狱方承担，您无需支付任何费用!"
        }else{
            // With the switch on, the reminder block is always shown, and only its second text is
            // hidden for free meetings.
            if(meetingCancelSwitch  == "1"){
                if(mIsFree){
                    findViewById<TextView>(R.id.tv_reminder2).visibility = View.GONE
                }
                findViewById<RadiusTextView>(R.id.tv_reminder).visibility = View.GONE
                findViewById<RadiusLinearLayout>(R.id.ll_reminder).visibility = View.VISIBLE
            }else{
                // With the switch off, the single reminder appears only for paid meetings.
                if(mIsFree){
                    findViewById<RadiusTextView>(R.id.tv_reminder).visibility = View.GONE
                }else{
                    findViewById<RadiusTextView>(R.id.tv_reminder).visibility = View.VISIBLE
                }

                findViewById<RadiusLinearLayout>(R.id.ll_reminder).visibility = View.GONE
            }

        }

        // The popup is dismissed before the callback runs, so the callback runs after the dialog
        // has started closing.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            agree()
        }
        findViewById<TextView>(R.id.tv_un_agree).setOnClickListener {
            dismiss()
            deny()
        }
    }

    /**
     * Returning the window width lets the centred popup stretch to the full screen width.
     */
    override fun getMaxWidth(): Int = XPopupUtils.getWindowWidth(context)

}
