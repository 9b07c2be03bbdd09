/*
 * Row holder for call history content that finds its time, name and status TextViews once at
 * construction, so FamilyHistoryAdapter can colour and fill them on each bind; the name view
 * receives the remark.
 */
package com.wellenor.prison.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.wellenor.prison.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class FamilyHistoryContentHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {

    var tv_content_time: TextView = getView(R.id.tv_content_time) as TextView
    var tv_content_name: TextView = getView(R.id.tv_content_name) as TextView
    var tv_content_state: TextView = getView(R.id.tv_content_state) as TextView
}
