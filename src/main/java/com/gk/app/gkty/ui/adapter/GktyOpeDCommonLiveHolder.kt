/*
 * Holds the outer layout and the live item view of a live-stream row, both fetched once through
 * getView so later binding can reuse them.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalLiveYwItemView
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：直播
 */
class GktyOpeDCommonLiveHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout: View
    var liveView: PersonalLiveYwItemView

    init {
        parentLayout = getView(R.id.opeitemd_live_parent)
        liveView = getView(R.id.live_itemV)
    }
}
