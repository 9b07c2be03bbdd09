/*
 * Holds the avatar, name, label and good image of a comment header row, each found by id in init.
 * It reads the same ids as GktyOpeDAnsHeadHolder but leaves out the score views.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

internal class GktyOpeDComHeadHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    lateinit var headIv: ImageView
    lateinit var nameTv: TextView
    lateinit var labelTv: TextView
    lateinit var good: ImageView
    init {
        headIv = getView(R.id.gkyw_ope_item_head_iv)
        nameTv = getView(R.id.gkyw_ope_item_name_tv)
        labelTv = getView(R.id.gkyw_ope_item_name_label)
        good = getView(R.id.gkyw_ope_item_good_iv)
    }
}
