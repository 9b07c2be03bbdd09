/*
 * Shows a shop's products as list rows. Each row gets its image with rounded corners, its name,
 * its positive rating as a percentage, its sales, its price and its stock. A click on a row goes
 * to the listener set with setmListener. Until a listener is set, clicks do nothing.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreResult

class TableMallMyShopAdapter(val mContext: Context) :
    BaseQuickAdapter<GkfwtcSelfstoreResult, BaseViewHolder>(R.layout.activity_item_product_list) {


    private var mListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: GkfwtcSelfstoreResult) {
        // RoundedCorners takes a radius in pixels, so the corner size depends on screen density.
        val options = RequestOptions.bitmapTransform(RoundedCorners(20))

        //图片
        options?.let {
            Glide.with(mContext)
                .asBitmap()
                .load(item.image)
                .apply(it)
                .into(holder.getView<ImageView>(R.id.produce_img))
        }

        //商品名称
        holder.setText(R.id.title_tv, item.name)
        //好评率
        holder.getView<AppCompatTextView>(R.id.hpl_tv).visibility = View.VISIBLE
        // The ratio text becomes a BigDecimal and is scaled by 100. Trailing zeros are stripped,
        // and toPlainString avoids an exponent form: "0.985" gives "98.5%", and "0.9" gives "90%"
        // rather than "9E+1%". Text that is not a number makes toBigDecimal throw
        // NumberFormatException.
        holder.setText(R.id.hpl_tv, "${item.positiveRatio.toBigDecimal().movePointRight(2).stripTrailingZeros().toPlainString()}%")
        holder.getView<AppCompatTextView>(R.id.yjl_tv).visibility =View.GONE
        holder.setText(R.id.yjl_tv, item.positiveRatio)
        //销量
        holder.setText(R.id.salesTv, "销量${item.sales?.plus(item.ficti!!)}")
        //原价
        holder.setText(R.id.otPriceTv, item.price)
        holder.setText(R.id.kc_tv, "库存${item.stock}")

        //item点击事件
        holder.getView<RelativeLayout>(R.id.item_view).setOnClickListener { v ->
            if (null != mListener) {
                // Passes the clicked row view and the item bound to this row.
                mListener!!.onClickListener(v, item)
            }
        }
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: GkfwtcSelfstoreResult)
    }

}
