/*
 * Holds references to the views of one row, each looked up by id through BaseHolder's getView once
 * when the holder is built, so binding code can set them without repeated lookups: a container
 * view, two image views and six text views.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MineGZHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var layout: View = getView<View>(R.id.con_layout)
    var headIv: ImageView = getView<ImageView>(R.id.headIv)
    var tv_name: TextView = getView<TextView>(R.id.tv_name)
    var tv_desc: TextView = getView<TextView>(R.id.tv_desc)
    var xb: ImageView = getView<ImageView>(R.id.xb)

    var tv_qxgz: TextView = getView<TextView>(R.id.tv_qxgz)
    var tv_hxgz: TextView = getView<TextView>(R.id.tv_hxgz)
    var tv_gz: TextView = getView<TextView>(R.id.tv_gz)
    var tv_hg: TextView = getView<TextView>(R.id.tv_hg)
}
