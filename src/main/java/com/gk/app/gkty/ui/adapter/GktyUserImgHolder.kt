/*
 * Holds the image row's key label and nested image RecyclerView, found once when the holder is
 * created and filled on each bind by the column adapter.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyUserImgHolder (parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {
    var keyTv: TextView
    var imgRv: RecyclerView

    init {
        keyTv = getView(R.id.gkty_item_key) as TextView
        imgRv = getView(R.id.gkty_item_img_rv) as RecyclerView
    }
}
