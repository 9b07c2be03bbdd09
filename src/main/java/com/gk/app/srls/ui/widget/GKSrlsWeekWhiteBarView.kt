/*
 * Supplies the calendar's week header by inflating the srls_week_white_bar layout into itself; it
 * adds no behavior of its own.
 */
package com.gk.app.srls.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.gk.app.srls.R
import com.haibin.calendarview.WeekBar

@SuppressLint("ViewConstructor")
class GKSrlsWeekWhiteBarView : WeekBar {

    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.srls_week_white_bar, this, true)
    }

}
