/*
 * Holds a row's parent view and its count text, both looked up by id when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

internal class GktyOpeDComMoreHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    lateinit var parentView: View
    lateinit var countTv: TextView

    init {
        // Uses the same parent id as the parentView in GktyOpeContactHolder.
        parentView = getView(R.id.gkyw_ope_item_parent)
        countTv = getView(R.id.gkyw_ope_item_count_tv)
    }
}
