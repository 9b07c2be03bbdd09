/*
 * Finds a group row's views once: the title, the mxp_gd and mxp_right text views that
 * SmsMxpAdapter shows or hides together, and the nested template recycler.
 */
package com.gk.app.gkdx.ui.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsMxpHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var title: TextView = getView(R.id.mxp_title)
    var mxp_gd: TextView = getView(R.id.mxp_gd)
    var mxp_right: TextView = getView(R.id.mxp_right)
    var mxp_item_recycle: RecyclerView = getView(R.id.mxp_item_recycle)

}
