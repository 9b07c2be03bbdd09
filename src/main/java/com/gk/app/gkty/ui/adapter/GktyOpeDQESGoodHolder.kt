/*
 * Holds the views of one goods row, each looked up by id in the layout given as resId while the
 * holder is built, so binding code can reach them as plain fields. The fields fall into separator
 * and padding views, two images, four text labels, a join image, and a quantity group with minus,
 * add and count views.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDQESGoodHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    /**
     * Property initializers run during construction, so each lookup happens once here rather than
     * on every bind.
     */
    var topView: View = getView(R.id.ope_item_first_top)
    var lineView: View = getView(R.id.ope_item_line)
    var bottomView: View = getView(R.id.ope_item_last_bottom)
    var bottomPaddingView: View = getView(R.id.ope_item_last_padding)
    var imgIv: AppCompatImageView = getView(R.id.ope_item_img)
    var imgOutIv: AppCompatImageView = getView(R.id.ope_item_img_out)
    var nameTv: TextView = getView(R.id.ope_item_name)
    var countTv: TextView = getView(R.id.ope_item_count)
    var dmgTv: TextView = getView(R.id.ope_item_dmj)
    var priceTv: TextView = getView(R.id.ope_item_price)
    var goodsJoinTv: AppCompatImageView = getView(R.id.ope_item_goods_join)

    var goodsOpeLayout: View = getView(R.id.ope_item_goods_opelayout)
    var goodsMinusIv: AppCompatImageView = getView(R.id.ope_goods_minus)
    var goodsAddIv: AppCompatImageView = getView(R.id.ope_goods_add)
    var goodsBuyCountTv: TextView = getView(R.id.ope_goods_count)
}
