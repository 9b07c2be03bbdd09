/*
 * Holds one question row, finding its clickable container and text view once when built so
 * GkfwtcReportQuesAdapter can reuse them on each bind.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkfwtcReportQuesHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var quesParent: View = getView(R.id.ques_parent)
    var quesTv: TextView = getView(R.id.ques_tv)

}
