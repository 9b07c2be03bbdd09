/*
 * Holds a node row's container, connecting line and a nested RecyclerView, each looked up by id
 * once at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeLImgHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)
    var rvImg: RecyclerView = getView(R.id.rv_imgs)
}
