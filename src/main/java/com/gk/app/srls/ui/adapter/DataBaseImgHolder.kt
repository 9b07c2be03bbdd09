/*
 * Row holder for one image cell with three image views: the main image, a second image and a
 * re-upload control.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class DataBaseImgHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var img: ImageView = getView(R.id.image)
    var img_bj: ImageView = getView(R.id.image_bj)
    var re_upload: ImageView = getView(R.id.re_upload)
}
