/*
 * Keeps the title text and the nested value list of one attribute row, found once when the row is
 * built, for the spec adapter to fill.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyShopSpecHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var titleTv: TextView = getView<TextView?>(R.id.shop_spec_title) as TextView
    var specRv: RecyclerView = getView<RecyclerView?>(R.id.shop_spec_rv) as RecyclerView
}
