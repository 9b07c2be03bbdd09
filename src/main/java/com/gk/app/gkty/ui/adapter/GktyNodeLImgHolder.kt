/*
 * Row holder for an image entry, resolving the row container, the line view and a nested
 * RecyclerView from rv_imgs once at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeLImgHolder (
    parent: ViewGroup, resId: Int
    ) : BaseHolder(parent, resId) {

    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)
    var rvImg: RecyclerView = getView(R.id.rv_imgs)

}
