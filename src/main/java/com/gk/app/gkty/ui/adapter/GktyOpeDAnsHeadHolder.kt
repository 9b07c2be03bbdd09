/*
 * Holds the header views of an item that replies to an evaluation: avatar, name, label, a score
 * block with its rating bar and text, and the good image. All of them are looked up by id in init.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/***************************
 * @Des 详情-评论-回复评价的Holder
 */
internal class GktyOpeDAnsHeadHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    lateinit var headIv: ImageView
    lateinit var nameTv: TextView
    lateinit var labelTv: TextView
    lateinit var scoreLayout: View
    lateinit var ratingbar: RatingBar
    lateinit var scoreTv: TextView
    lateinit var good: ImageView
    /**
     * These ids match the ones GktyOpeDComHeadHolder reads, so both holders fit layouts that share
     * ids, and this one adds the three score views.
     */
    init {
        headIv = getView(R.id.gkyw_ope_item_head_iv)
        nameTv = getView(R.id.gkyw_ope_item_name_tv)
        labelTv = getView(R.id.gkyw_ope_item_name_label)
        scoreLayout = getView(R.id.gkyw_ope_item_score_layout)
        ratingbar = getView(R.id.gkyw_ope_item_ratingbar)
        scoreTv = getView(R.id.gkyw_ope_item_score)
        good = getView(R.id.gkyw_ope_item_good_iv)
    }
}
