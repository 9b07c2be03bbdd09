/*
 * Holds the outer layout, the image view and the play marker of an image or video row, all fetched
 * once when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：图片、视频
 */
class GktyOpeDCommonMediaHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout: View
    var mediaIv: ImageView
    var mediaPlay: View

    init {
        parentLayout = getView(R.id.opeitemd_media_parent)
        mediaIv = getView(R.id.rich_media_img)
        mediaPlay = getView(R.id.rich_media_play)
    }
}
