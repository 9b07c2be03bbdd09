/*
 * Holds a title text and a LinearLayout container, found by id once at creation so whichever
 * adapter binds this holder can set them without repeated lookups.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkywFileFunctionHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId)  {
    var tvTitle: TextView
    var layoutFunction: LinearLayout

    init {
        tvTitle = getView(R.id.tv_title) as TextView
        layoutFunction = getView(R.id.ll_more_function) as LinearLayout
    }
}
