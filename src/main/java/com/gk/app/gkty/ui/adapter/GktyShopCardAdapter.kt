/*
 * Shows shopping cart goods with a rounded image, name, sku, price and purchase count, separating
 * rows by a line that the first row hides. The minus and add buttons only report to
 * OnShopCartListener with code 0 or 1 and the bean; the adapter never changes cartNum itself. Once
 * the caller has updated the bean, it can notify the item with payload 2005 so only the count text
 * is rewritten instead of the whole row.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.utils.loadImgWithCorner
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartGoodBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyShopCardAdapter(context: Context,val listener: OnShopCartListener) :
    BaseAdapter<MallShopCartGoodBean, GktyShopCardHolder>(context) {


    override fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GktyShopCardHolder {
        return GktyShopCardHolder(
            parent,
            R.layout.gkty_item_shop_car
        )
    }

    override fun bindCustomViewHolder(holder: GktyShopCardHolder, position: Int) {
        val bean = getItem(position)
        // The first row has no divider above it.
        holder.lineView.visibility = if (position == 0) View.GONE else View.VISIBLE
        (holder.imgIv as ImageView).loadImgWithCorner(bean.image?:"",com.gk.app.gkty.R.drawable.gkty_common_img_error, SizeUtils.dp2px(10f))
        holder.nameTv.text = bean.proName
        holder.typeTv.text = bean.sku
        holder.priceTv.text = "¥"+bean.groupPrice
        holder.goodsBuyCountTv.text=bean.cartNum.toString()
        // Only reports the request; the displayed count changes after the caller updates the bean
        // and notifies the adapter.
        holder.goodsMinusIv.setOnClickListener {
            listener.onOpt(0,bean)
        }
        holder.goodsAddIv.setOnClickListener {
            listener.onOpt(1,bean)
        }

    }

    override fun onBindViewHolder(holder: GktyShopCardHolder, position: Int, payloads: MutableList<Any>) {
        // Without a payload the base class performs the full bind through bindCustomViewHolder.
        if (payloads.isNullOrEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else {

            // The first payload must be an Int or this cast throws; any Int other than 2005 leaves
            // the row unchanged, since no full bind follows.
            val opt = payloads[0] as Int
            // 2005：仅刷新购买数量
            if (opt== 2005){
                val bean = dataList[position]
                val vh = holder as GktyShopCardHolder
                vh.goodsBuyCountTv.text = bean.cartNum.toString()
            }

        }
    }

    override fun getItemCount(): Int {
        if (dataList == null) {
            return 0
        }
        return dataList.size
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    interface OnShopCartListener{
        fun onOpt(type:Int,bean: MallShopCartGoodBean)
    }
}
