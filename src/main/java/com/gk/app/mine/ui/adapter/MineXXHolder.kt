/*
 * Looks up each child view of an inflated row once, by id, through BaseHolder.getView and keeps it
 * in a field, so adapters can set text, images and visibility without searching the layout again.
 * All lookups happen in the constructor, so the layout passed as resId is expected to contain
 * every listed id.
 */
package com.gk.app.mine.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MineXXHolder (parent: ViewGroup, resId:Int):BaseHolder(parent, resId) {
    var tx: ImageView = getView(R.id.tx)
    var nickName: TextView = getView(R.id.nickName)
    var lltItem: ConstraintLayout = getView(R.id.lltItem)
    var content: TextView = getView(R.id.content)
    var sj: TextView = getView(R.id.sj)
    var zpcontent: TextView = getView(R.id.zpcontent)
    var img_zp: ImageView = getView(R.id.img_zp)
    var img_play: ImageView = getView(R.id.img_play)
    var imgLike: ImageView = getView(R.id.imgLike)
}
