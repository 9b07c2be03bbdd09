/*
 * Keeps the image view and the play icon view of a media row, found by id once when the holder is
 * built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeDMediaHolder(parent: ViewGroup, resId:Int): BaseHolder(parent, resId) {
    var ivImg: ImageView = getView(R.id.iv_img)
    var ivPlay: ImageView = getView(R.id.iv_play)
}
