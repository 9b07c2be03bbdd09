/*
 * Holds one string sheet row: the constructor resolves the container, label and icon once, and
 * XmglSheetStrAdapter then fills them, marks them selected and makes them clickable.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglSheetStrHolder : BaseHolder {
    lateinit var itemLayout: View
    lateinit var itemTv: TextView
    lateinit var itemIv: AppCompatImageView

    constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId) {
        itemLayout = getView(R.id.item_layout)
        itemTv = getView(R.id.item_tv)
        itemIv = getView(R.id.item_iv)
    }

}
