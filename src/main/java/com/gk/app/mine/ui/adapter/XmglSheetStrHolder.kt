/*
 * Caches a row's container view, text view and image view, found by id in the given layout. Ids
 * come from the fully qualified module R class because no R import is present.
 */
package com.gk.app.mine.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglSheetStrHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    lateinit var itemLayout: View
    lateinit var itemTv: TextView
    lateinit var itemIv: androidx.appcompat.widget.AppCompatImageView
    init {
        // Casting to plain View accepts whatever widget carries this id.
        itemLayout = getView(com.gk.app.mine.R.id.item_layout) as View
        itemTv = getView(com.gk.app.mine.R.id.item_tv) as TextView
        itemIv = getView(com.gk.app.mine.R.id.item_iv) as androidx.appcompat.widget.AppCompatImageView
    }

}
