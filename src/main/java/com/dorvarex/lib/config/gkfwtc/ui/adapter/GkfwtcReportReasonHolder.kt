/*
 * Holds one reason row, finding its click container, check icon, name and description views once
 * when built so GkfwtcReportReasonAdapter can reuse them on each bind.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkfwtcReportReasonHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var reasonParent: View = getView(R.id.reason_parent)
    var reasonSelectState: ImageView = getView(R.id.reason_iv_select)
    var reasonName: TextView = getView(R.id.reason_tv_reason)
    var reasonDesc: TextView = getView(R.id.reason_tv_desc)

}
