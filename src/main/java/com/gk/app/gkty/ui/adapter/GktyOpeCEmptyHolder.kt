/*
 * Gives the adapter's placeholder row for an empty list a root view, plus the text view that
 * bindCEmptyView fills from a string resource.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * The layout given as resId must define both gkyw_ope_item_parent and gkfwtc_empty_tv, which are
 * fetched at construction.
 */
class GktyOpeCEmptyHolder (parent: ViewGroup, resId:Int):BaseHolder(parent,resId){
    var parentView = getView<View>(R.id.gkyw_ope_item_parent)
    var emptyTv = getView<TextView>(R.id.gkfwtc_empty_tv)
}
