package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holds one thumbnail tile's picture, the play icon shown for videos and the "+N" badge, each
 * found by id at construction.
 */
class GktyRepairImgsHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var ivImg: ImageView = getView(R.id.iv_img) as ImageView
    var ivPlay: ImageView = getView(R.id.iv_play) as ImageView
    var tvCount: TextView = getView(R.id.tv_count) as TextView
}
