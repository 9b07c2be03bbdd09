/*
 * Caches the outer layout and the description text of an empty-state row, so an adapter can fill
 * the text without searching the layout again.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：空数据
 */
class GktyOpeDCommitEmptyHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout: View
    var desTv: TextView

    init {
        parentLayout = getView(R.id.gkyw_ope_item_parent)
        desTv = getView(R.id.tvDes)
    }
}
