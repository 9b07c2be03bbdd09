/*
 * Week header bar that inflates its label layout straight into itself with attachToRoot true, so
 * it needs no other setup.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.view.LayoutInflater

import com.wellenor.prison.R
import com.haibin.calendarview.WeekBar

class GKPrisonWeekWhiteBarView(context: Context) : WeekBar(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.gk_week_white_bar, this, true)
    }
}
