/*
 * Binds each GktyCommodityData to a gkty_item_place_order row showing cover image, name,
 * positive-rating percentage, sales count, price and a selection check. The check's visibility
 * follows one adapter-wide mode set through setMode, while its drawable follows item.select. Taps
 * on the check and on the row body go to one optional GktyCommodityClickListener along with the
 * bound item, and convert itself never changes any item.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCommodityData
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

/**
 * * desc   :  选中商品界面
 */
class GktyCommodityAdapter : BaseQuickAdapter<GktyCommodityData, BaseViewHolder>(R.layout.gkty_item_place_order) {

    /**
     * Nullable; until it is set, both click handlers in convert do nothing because they call it
     * through ?.
     */
    var mItemClickListener: GktyCommodityAdapter.GktyCommodityClickListener? = null
    private var isMode = 1//1:正常模式，2：编辑模式
    /**
     * Only stores the mode, which convert reads when it binds a row, so rows already on screen
     * keep their old check visibility until they are bound again.
     */
    fun setMode(mode: Int) {
        this.isMode = mode
    }


    override fun convert(holder: BaseViewHolder, item: GktyCommodityData) {

        val coverIv = holder.getView<RoundImageView>(R.id.cover_iv)
        val titleTv = holder.getView<AppCompatTextView>(R.id.title)
        val hplTv = holder.getView<AppCompatTextView>(R.id.hpl_tv)
        val salesTv = holder.getView<AppCompatTextView>(R.id.salesTv)
        val otPriceTv = holder.getView<AppCompatTextView>(R.id.otPriceTv)
        val parentView = holder.getView<RelativeLayout>(R.id.parentView)
        val selectCheck = holder.getView<AppCompatImageView>(R.id.select_check)

        GlideUtils.getInstance()
            .picShow(context, item.image, R.drawable.gkty_project_list_head_default, R.drawable.gkty_project_list_head_default, coverIv)

        titleTv.text = item.name

        // positiveRatio is a fraction string scaled to a whole percent and truncated, e.g. "0.987"
        // gives 98; null, empty or non-positive values give 0.
        val haoPingLv: Int = if (item.positiveRatio != null && item.positiveRatio.isNotEmpty() && item.positiveRatio.toDouble() > 0) {
            (item.positiveRatio.toDouble() * 100).toInt()

        } else {
            0
        }
        hplTv.text = "好评率${haoPingLv}%"

        // The shown count is item.sales + item.ficti, not item.sales alone.
        salesTv.text = "销量${item.sales + item.ficti}"

        otPriceTv.text = item.price

        // Mode 1 hides the check and any other value shows it; visibility and drawable are both
        // set on every bind because rows are recycled, and skipping a branch would leave another
        // item's state on the row.
        if (isMode == 1) {
            selectCheck.visibility = View.GONE
        } else {
            selectCheck.visibility = View.VISIBLE

        }
        if (item.select) {
            selectCheck.setBackgroundResource(R.drawable.gkty_select_place_true)
        } else {
            selectCheck.setBackgroundResource(R.drawable.gkty_select_place_false)
        }
        // The adapter does not toggle item.select here, so the drawable changes only after the
        // caller updates the item and the row is bound again.
        selectCheck.setOnClickListener {
            mItemClickListener?.selectClick(item)
        }

        parentView.setOnClickListener {
            mItemClickListener?.itemClick(item)
        }


    }

    fun setOnItemClickListener(onItemClick: GktyCommodityAdapter.GktyCommodityClickListener) {
        mItemClickListener = onItemClick
    }

    interface GktyCommodityClickListener {
        fun itemClick(bean: GktyCommodityData)
        fun selectClick(bean: GktyCommodityData)
    }


}
