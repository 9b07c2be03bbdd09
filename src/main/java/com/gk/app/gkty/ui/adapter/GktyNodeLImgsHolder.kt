/*
 * Holder for one media tile used by GktyNodeLImgAdapter, holding the image, a play icon shown for
 * videos and a "+n" count text.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeLImgsHolder(parent: ViewGroup,resId:Int):BaseHolder(parent,resId) {

    var ivImg:ImageView=getView(R.id.iv_img)
    var ivPlay:ImageView=getView(R.id.iv_play)
    var tvCount:TextView=getView(R.id.tv_count)

}
