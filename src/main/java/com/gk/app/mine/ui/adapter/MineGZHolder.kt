/*
 * Holds the views of one follow-list row, each found by id once when the holder is created, so
 * MineGZAdapter can set them directly on every bind.
 */
package com.gk.app.mine.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MineGZHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId){

    var layout: View = getView(R.id.gz_layout)
    var headIv: ImageView = getView(R.id.headIv)
    var mz: TextView = getView(R.id.name)
    var xb: ImageView = getView(R.id.xb)
    var qm: TextView = getView(R.id.qm)
    var qxgz: TextView = getView(R.id.qxgz_gz)
}
