/*
 * Row holder with only two views, the row container and the line view, both resolved at
 * construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeLEndHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)

}
