/*
 * Holds the tag text view, looked up once from the inflated layout when the holder is constructed.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyLawyerTagHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var tvName: TextView = getView(R.id.srls_item_tv_name)
}
