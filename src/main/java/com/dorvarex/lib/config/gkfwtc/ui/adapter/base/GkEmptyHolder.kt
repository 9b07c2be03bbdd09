/*
 * Holds the views of an empty-state row: on construction it looks up a parent view, an image and a
 * text by id through getView, so that callers can fill them in later.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.base

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkEmptyHolder(
    parent: ViewGroup,
    resId: Int
) : BaseHolder(parent, resId) {
       lateinit var parentView: View
       lateinit var emptyIv: ImageView
       lateinit var emptyTv: TextView

    init {
        parentView = getView(R.id.gkyw_empty_parent)
        emptyIv = getView(R.id.gkfwtc_empty_iv) as ImageView
        emptyTv = getView(R.id.gkfwtc_empty_tv) as TextView
    }
}
