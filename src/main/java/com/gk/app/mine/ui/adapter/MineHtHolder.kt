/*
 * Holds the single topic TextView of a MineHtAdapter row, found once by id.
 */
package com.gk.app.mine.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MineHtHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

   var ht: TextView = getView(R.id.tv_ht)
}
