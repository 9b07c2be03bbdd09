/*
 * Builds a bottom sheet of reminder choices at run time: onCreate empties the layout's container
 * and adds one centered text row for each TYPES entry, labeled with the VALUE at the same index.
 * Each row and the cancel button close the sheet.
 */
package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.MeetingRemindType
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom list of the meeting reminders ([VALUE], one per [TYPES] entry). A tap hands the shown
 * text and its type code to [remind] and closes the list.
 */
class GkhwMeetingRemindPop(ctx: Context, val remind: (String, String) -> Unit) : BottomPopupView(ctx) {

    companion object {
        /**
         * TYPES and VALUE are paired only by position, so VALUE[i] labels TYPES[i]. Adding,
         * removing or reordering an entry in one list needs the same change in the other, or a row
         * reports the wrong code or VALUE[index] throws.
         */
        val TYPES = listOf(
            MeetingRemindType.NO_REMINDER,
            MeetingRemindType.FIVE_MINUTES,
            MeetingRemindType.FIFTEEN_MINUTES,
            MeetingRemindType.THIRTY_MINUTES,
            MeetingRemindType.ONE_HOUR,
            MeetingRemindType.ONE_DAY
        )
        val VALUE = listOf("无提醒", "提前5分钟", "提前15分钟", "提前30分钟", "提前1小时", "提前1天")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_meeting_remind
    }

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.ll_remind)
        // Clears whatever the layout already holds, so only the rows built below are shown.
        list.removeAllViews()
        // 14 dp in pixels, with toInt dropping the fraction: at density 2.625, 14 × 2.625 = 36.75
        // becomes 36 px on each side.
        val padding = (14 * resources.displayMetrics.density).toInt()
        TYPES.forEachIndexed { index, type ->
            val row = TextView(context)
            row.text = VALUE[index]
            row.gravity = Gravity.CENTER
            row.textSize = 16f
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener {
                remind.invoke(VALUE[index], type)
                dismiss()
            }
            list.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
