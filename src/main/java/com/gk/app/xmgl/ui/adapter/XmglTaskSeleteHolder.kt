/*
 * Holds the views of one task-selection row: the tappable layout, the title text and the selection
 * icon, each looked up once when the row is inflated.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglTaskSeleteHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var itemLayout: View = getView(R.id.item_layout)
    var itemTv: TextView = getView<TextView>(R.id.item_tv)
    var itemIv: ImageView = getView<ImageView>(R.id.item_iv)
}
