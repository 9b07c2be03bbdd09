package com.wellenor.prison.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import java.util.Calendar

/**
 * Year-month-day picker shown as a dialog; starts on today and hands the picked date to its
 * [OnYearMonthDayPickListener] as zero-padded text.
 */
class DatePicker(private val activity: Activity) {

    private var listener: OnYearMonthDayPickListener? = null
    private var lineSpaceMultiplier = 1f
    private var height = 0

    fun setOnDatePickListener(listener: OnYearMonthDayPickListener) {
        this.listener = listener
    }

    /** Spacing of the wheel rows; the platform dialog draws its own rows, so this is only kept. */
    fun setLineSpaceMultiplier(multiplier: Float) {
        lineSpaceMultiplier = multiplier
    }

    /** Height of the picker in pixels; 0 leaves the dialog's own height. */
    fun setHeight(height: Int) {
        this.height = height
    }

    fun show() {
        // Calendar months also count from 0, which matches what the dialog expects, so no shift is
        // needed going in.
        val today = Calendar.getInstance()
        // Picking 7 March gives month 2 from the dialog, which is sent as "03", with day "07".
        val dialog = DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            // DatePickerDialog counts months from 0.
            listener?.onDatePicked(year.toString(), String.format("%02d", month + 1), String.format("%02d", dayOfMonth))
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        dialog.show()
        // This runs after show(). Only a positive height changes the window, and it sets full
        // width along with it.
        if (height > 0) {
            dialog.window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }
}
