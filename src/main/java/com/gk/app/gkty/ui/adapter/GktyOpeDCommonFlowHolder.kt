/*
 * Holds the outer layout and the time text of a flow row, both fetched once through getView when
 * the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：流程
 */
class GktyOpeDCommonFlowHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout: View
    var timeTv: TextView

    init {
        parentLayout = getView(R.id.opeitemd_flow_parent)
        timeTv = getView(R.id.applet_time_tv)
    }
}
