/*
 * Lists the goods of a shop's detail page. When the list is empty, it shows a single placeholder
 * row instead: an error row that can be tapped to reload, or an empty-message row. getItemCount
 * and getCustomViewType together decide which row appears at position 0, using the data size and
 * loadStateCurr. bindCustomViewHolder repeats the same type decision to cast each holder. Buy taps
 * and reload taps are sent to one nullable listener.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyShopDetailsBean
import com.gk.app.gkty.ui.utils.loadImgWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 店铺详情 商品列表适配器
 * */
class GktyOpeShopGoodsAdapter(context: Context) : BaseAdapter<GktyShopDetailsBean, BaseHolder>
    (context) {

    companion object{
        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
        /**
         * 正常状态
         * */
        const val STATE_NORMAL = 1
        /**
         * 加载失败 需要展示错误页面
         * */
        const val STATE_ERROR = 2
    }

    /**
     * 当前列表数据加载状态
     * */
    var loadStateCurr = STATE_NORMAL

    /**
     * 外部主动更新当前加载状态
     * */
    fun updateLoadStateCurr(state:Int){
        // This only stores the state and does not refresh the list. The caller must notify the
        // adapter before an error or empty row can change.
        this.loadStateCurr = state
    }

    override fun getCustomViewType(position: Int): Int {
        // Only position 0 can be a placeholder. It is one only when the list is empty, and it is
        // an error row when loadStateCurr is STATE_ERROR and an empty row otherwise.
        return if (position > 0) {
            TYPE_COMMON
        } else {
            if (dataList.size > 0) {
                TYPE_COMMON
            } else {
                if (loadStateCurr == STATE_ERROR) {
                    TYPE_ERROR
                }else{
                    TYPE_EMPTY
                }

            }

        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row, so the placeholder at position 0 has a slot.
        return if (dataList.size == 0) 1 else dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        return when (viewType) {
            TYPE_COMMON -> {
                GktyOpeShopGoodsHolder(parent!!, R.layout.gkty_item_shop_details_goods)
            }

            TYPE_ERROR -> {
                GktyOpeCErrorHolder(parent!!, R.layout.gkty_item_ope_error)
            }

            else -> {
                GktyOpeCEmptyHolder(parent!!, R.layout.gkty_item_ope_empty)
            }
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The type is worked out again here from position and state, so each cast targets the
        // holder class that createCustomViewHolder built for that type.
        when (getCustomViewType(position)) {
            TYPE_COMMON -> {
                bindCommonView(holder as GktyOpeShopGoodsHolder, position)
            }

            TYPE_EMPTY -> {
                bindCEmptyView(holder as GktyOpeCEmptyHolder)
            }

            TYPE_ERROR -> {
                bindCErrorView(holder as GktyOpeCErrorHolder, position)
            }
        }
    }

    private fun bindCommonView(holder: GktyOpeShopGoodsHolder, position: Int) {
        val bean = getItem(position)
        holder.imgIv.loadImgWithCorner(bean.image ?: "", R.drawable.gkty_common_img_error, SizeUtils.dp2px(14f))
        holder.titleTv.text = bean.name

        holder.shopPriceTv.text = "店铺价 ${bean.oldPrice}元"
        // The sold count shown is the sum of sales and ficti.
        holder.saleCountTv.text = "已售" + (bean.sales + bean.ficti)
        holder.priceTv.text = bean.price

        holder.buyView.setOnClickListener {
            // The position is captured at bind time. If items shift without a rebind, the reported
            // position can differ from the bean's current index.
            mItemClickListener?.goBuy(bean, position)
        }
    }

    private fun bindCEmptyView(holder: GktyOpeCEmptyHolder){
        holder.emptyTv.text = "这里什么也没有~"
    }

    private fun bindCErrorView(holder: GktyOpeCErrorHolder,position: Int){
        holder.errorTv.text = context.resources.getText(R.string.gkty_ope_list_error)
        holder.parentView.setOnClickListener {
            // A tap on the error row asks the listener to reload; if no listener is set, the tap
            // does nothing.
            mItemClickListener?.reload()
        }
    }

    var mItemClickListener: GktyOpeShopGoodsClickListener? = null

    fun setOnItemClickListener(onItemClick: GktyOpeShopGoodsClickListener) {
        mItemClickListener = onItemClick
    }

    interface GktyOpeShopGoodsClickListener {
        fun goBuy(bean: GktyShopDetailsBean, position: Int)


        fun reload()
    }
}
