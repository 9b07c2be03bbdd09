/*
 * Supplies the calendar's weekday header by inflating the gk_week_bar layout into this WeekBar as
 * its child.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.view.LayoutInflater
import com.wellenor.prison.R
import com.haibin.calendarview.WeekBar

class GKPrisonWeekBarView constructor(context: Context) : WeekBar(context) {
    init { //把自定义的layout添加到WeekBar
        LayoutInflater.from(context).inflate(R.layout.gk_week_bar, this, true)
    }
}
