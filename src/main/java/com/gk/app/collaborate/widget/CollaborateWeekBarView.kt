/*
 * A week header bar whose whole content comes from inflating collaborate_week_bar into itself when
 * it is built.
 */
package com.gk.app.collaborate.widget

import android.content.Context
import android.view.LayoutInflater
import com.gk.app.collaborate.R
import com.haibin.calendarview.WeekBar

class CollaborateWeekBarView(context: Context) : WeekBar(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.collaborate_week_bar, this, true)
    }
}
