/*
 * Keeps a reference to the single text view in which the header row shows the commit count.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：头部信息
 */
class GktyOpeDCommitHeadHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {

    var allCountTv: TextView

    init {
        allCountTv = getView(R.id.tv_commitNum)
    }
}
