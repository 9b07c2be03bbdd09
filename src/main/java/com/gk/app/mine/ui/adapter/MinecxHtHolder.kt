/*
 * Holds the topic text view and browse-count view of a topic row, which MinecxHtAdapter fills when
 * binding.
 */
package com.gk.app.mine.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MinecxHtHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    lateinit var cxHt: TextView
    lateinit var number: TextView
    init {
        cxHt = getView(R.id.tv_ht) as TextView
        number = getView(R.id.tv_number) as TextView
    }

}
