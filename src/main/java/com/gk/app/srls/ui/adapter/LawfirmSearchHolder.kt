/*
 * Row holder for law-firm search results, holding the name text and the row container that
 * receives the click listener.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class LawfirmSearchHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var lawfirmName: TextView = getView(R.id.tv_lawfirm_name)
    var lawfirmGroup: View = getView(R.id.layout_lawfirm)
}
