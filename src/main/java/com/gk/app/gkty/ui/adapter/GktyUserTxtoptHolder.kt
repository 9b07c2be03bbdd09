/*
 * Holds a key/value row's clickable container, key and value labels and action icon; the column
 * adapter shows the icon for chat or call codes and hides it otherwise.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyUserTxtoptHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {
    var layout: View
    var keyTv: TextView
    var valueTv: TextView
    var opeIv: ImageView

    init {
        layout = getView(R.id.gkty_item_layout)
        keyTv = getView(R.id.gkty_item_key) as TextView
        valueTv = getView(R.id.gkty_item_value) as TextView
        opeIv = getView(R.id.gkty_item_img) as ImageView
    }
}
