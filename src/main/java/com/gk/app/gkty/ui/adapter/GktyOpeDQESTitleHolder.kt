package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holds a title row's image, separator view and title label, each fetched by id once when the
 * holder is created.
 */
class GktyOpeDQESTitleHolder(parent: ViewGroup,resId: Int) : BaseHolder(parent, resId) {
    var tgIv: ImageView = getView(R.id.gkyw_opeitemd_qestitle_iv)
    var spaceView: View = getView(R.id.gkyw_opeitemd_qestitle_line)
    var titleTv: TextView = getView(R.id.gkyw_opeitemd_qestitle_tv)
}
