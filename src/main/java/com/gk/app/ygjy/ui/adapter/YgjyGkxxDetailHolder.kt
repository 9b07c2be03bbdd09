/*
 * Caches one detail section's title bar, its text and the nested RecyclerViewAtRecycleView. On
 * each bind, the outer adapter shows or hides the bar and attaches a new child adapter to the
 * list.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.ygjy.R
import com.gk.app.ygjy.ui.widget.RecyclerViewAtRecycleView
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holder
 */
class YgjyGkxxDetailHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {

    var childTitleLayout = getView<View>(R.id.ygjy_gkxx_title)
    var childTitleContent = getView(R.id.ygjy_gkxx_title_tv) as TextView
    var childRecycleView = getView(R.id.child_recyclerview) as RecyclerViewAtRecycleView
}
