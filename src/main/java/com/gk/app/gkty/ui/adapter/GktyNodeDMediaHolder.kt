/*
 * Holds two image views for one media row, iv_img and iv_play, both assigned through getView at
 * construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeDMediaHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var ivImg: ImageView= getView(R.id.iv_img)
    var ivPlay: ImageView= getView(R.id.iv_play)
}
