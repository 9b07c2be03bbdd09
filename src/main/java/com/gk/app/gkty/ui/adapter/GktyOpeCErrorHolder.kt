/*
 * Gives the placeholder row for a failed load a root view, which the adapter makes tappable for
 * reload, plus the text view for the error message.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * The layout given as resId must define gkyw_ope_item_parent and gkfwtc_error_tv, which are
 * fetched at construction.
 */
class GktyOpeCErrorHolder (parent: ViewGroup, resId:Int):BaseHolder(parent,resId){
    var parentView = getView<View>(R.id.gkyw_ope_item_parent)
    var errorTv = getView<TextView>(R.id.gkfwtc_error_tv)
}
