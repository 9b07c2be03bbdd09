/*
 * Holds the error-state row's root view and message text, both looked up once when the holder is
 * created from the given layout.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyPropertyRepairErrorHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
    var parentView: View = getView<View>(R.id.gkyw_ope_item_parent)
    var errorTv: TextView = getView<TextView>(R.id.gkfwtc_error_tv)
}
