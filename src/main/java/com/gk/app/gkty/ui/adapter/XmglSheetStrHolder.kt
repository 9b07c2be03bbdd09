/*
 * Holds one item's views, a container, a text view and an image view, each fetched by id through
 * getView when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglSheetStrHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var itemLayout = getView<View>(R.id.item_layout)
    var itemTv = getView<TextView>(R.id.item_tv)
    var itemIv = getView<AppCompatImageView>(R.id.item_iv)
}
