/*
 * Holds one tag row and looks up its name TextView once, when the holder is created.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsLawyerTagHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {
    var tvName: TextView = getView(R.id.srls_item_tv_name) as TextView

}
