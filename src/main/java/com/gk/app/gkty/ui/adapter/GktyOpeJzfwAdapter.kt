/*
 * Lists commodity rows. When the list is empty it shows a single placeholder row: an error row if
 * the caller has set the load state to STATE_ERROR, otherwise an empty-state row.
 * getCustomViewType picks the row kind, createCustomViewHolder inflates the matching holder, and
 * bindCustomViewHolder re-runs the same check to choose the bind method. Tapping a row calls goBuy
 * with its commodity and position; tapping the error row calls reload.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCommodityData
import com.gk.app.gkty.ui.utils.loadImgWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeJzfwAdapter(context: Context) : BaseAdapter<GktyCommodityData, BaseHolder>(context) {
    companion object{
        const val TYPE_COMMON = 1;
        const val TYPE_EMPTY = 2;
        const val TYPE_ERROR = 3;

        const val STATE_NORMAL = 1;
        const val STATE_ERROR = 2;
    }

    var mItemClickListener: GktyOpeJzfwClickListener? = null
    /**
     * Starts as STATE_NORMAL and is only consulted when the data list is empty.
     */
    var loadStateCurr  = 1;

    fun updateLoadStateCurr(state:Int){
        loadStateCurr = state;
    }

    fun setOnItemClickListener(onItemClick: GktyOpeJzfwClickListener) {
        mItemClickListener = onItemClick
    }


    /**
     * The placeholder can only appear at position 0 with an empty list: with state 2 it is
     * TYPE_ERROR, with state 1 it is TYPE_EMPTY.
     */
    override fun getCustomViewType(position: Int): Int {
        if(position>0) return TYPE_COMMON;
        if(dataList.size>0) return TYPE_COMMON;
        if(loadStateCurr == STATE_ERROR) return TYPE_ERROR;
        return TYPE_EMPTY
    }

    override fun getItemCount(): Int {
        // a single empty/error placeholder row when there is no data
        if(dataList.size==0) return 1;
        return dataList.size;
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        return when(viewType){
            TYPE_COMMON -> GktyOpeJzfwHolder(parent!!, R.layout.gkty_item_housekeep)

            TYPE_ERROR -> GktyOpeCErrorHolder(
                parent!!,
                R.layout.gkty_item_ope_error
            )
            else -> GktyOpeCEmptyHolder(
                parent!!,
                R.layout.gkty_item_ope_empty
            )
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when(getCustomViewType(position)){
            // The cast relies on createCustomViewHolder having inflated the holder for this same
            // view type.
            TYPE_COMMON -> bindCommonView(holder as GktyOpeJzfwHolder, position);
            TYPE_ERROR -> bindCErrorView(holder as GktyOpeCErrorHolder,position);
            TYPE_EMPTY -> bindCEmptyView(holder as GktyOpeCEmptyHolder)
        }
    }

    private fun bindCommonView(holder: GktyOpeJzfwHolder, position: Int) {
        val bean = getItem(position)
        holder.imgIv.loadImgWithCorner(bean.image ?: "",
            R.drawable.gkty_common_img_error,
            SizeUtils.dp2px(14f)
        )
        holder.titleTv.text = bean.name
        holder.hplTv.text = "好评率${bean.positiveRatio}%"
        // The displayed sales figure is the sum of sales and ficti, e.g. 40 and 60 show 销量100.
        holder.saleCountTv.text = "销量${bean.sales + bean.ficti}"
        holder.stockTv.text = "库存${bean.stock}"
        holder.priceTv.text = bean.price
        // A blank unit name clears the text instead of leaving a bare slash. The text is always
        // reassigned, so a recycled holder drops the previous row's unit.
        if (TextUtils.isEmpty(bean.unitName)) {
            holder.unitTv.text = ""
        } else {
            holder.unitTv.text = "/" + bean.unitName
        }
        holder.parentLayout.setOnClickListener {
            mItemClickListener?.goBuy(bean,position)
        }
    }

    private fun bindCEmptyView(holder: GktyOpeCEmptyHolder) {
        holder.emptyTv.text = "暂无商品"
    }

    private fun bindCErrorView(holder: GktyOpeCErrorHolder, position: Int) {
        holder.errorTv.text = context.resources.getText(R.string.gkty_ope_list_error);
        holder.parentView.setOnClickListener {
            mItemClickListener?.reload()
        }
    }

    interface GktyOpeJzfwClickListener {
        fun goBuy(bean: GktyCommodityData, position: Int)
        fun reload()

    }


}
