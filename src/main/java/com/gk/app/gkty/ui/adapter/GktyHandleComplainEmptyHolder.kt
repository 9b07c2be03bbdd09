/*
 * Keeps the parent view and the message text of an empty-state row. Both are looked up when the
 * holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyHandleComplainEmptyHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {
    lateinit var parentView: View
    lateinit var emptyTv: TextView

    init {
        parentView = getView(R.id.gkyw_ope_item_parent)
        emptyTv = getView(R.id.gkfwtc_empty_tv) as TextView
    }
}
