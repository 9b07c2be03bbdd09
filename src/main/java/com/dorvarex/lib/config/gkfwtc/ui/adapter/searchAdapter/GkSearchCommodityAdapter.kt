/*
 * Binds one searched product per row: a rounded product image, the name and the price. Tapping the
 * row calls onItemClick with the row position and the product. That lambda is lateinit, so
 * setOnItemClickListener has to run before the first tap, or reading it throws.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.app.Activity
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductDate

class GkSearchCommodityAdapter(var activity: Activity) :
    BaseQuickAdapter<GkMainSearchProductDate, BaseViewHolder>(R.layout.gkfwtc_item_search_commodity) {
    lateinit var onItemClick: (position: Int, data: GkMainSearchProductDate) -> Unit

    /**
     * The image is loaded with Glide using a center crop and corners rounded by 14dp, converted to
     * pixels by SizeUtils.dp2px. personal_work_default_img is the placeholder while loading and
     * the fallback on error, and AUTOMATIC lets Glide choose the disk-cache strategy for each
     * source.
     */
    override fun convert(holder: BaseViewHolder, item: GkMainSearchProductDate) {
        val itemCommodity = holder.getView<ConstraintLayout>(R.id.item_commodity)
        val tvName = holder.getView<AppCompatTextView>(R.id.tv_name)
        val tvPrice = holder.getView<AppCompatTextView>(R.id.tv_price)
        //设置圆角
        val options = RequestOptions().transform(
            CenterCrop(),
            RoundedCorners(SizeUtils.dp2px(14f))
        ).error(R.drawable.gkfwtc_personal_work_default_img)

        //缓存图片
        Glide.with(context)
            .load(item.image) //下载地址
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //缓存策略
            .placeholder(R.drawable.gkfwtc_personal_work_default_img) //占位图片
            .apply(options)
            .into(holder.getView<ImageView>(R.id.iv_image)) //设置显示的控件

        tvName.text = item.name
        // The price is put into the view unchanged, so any currency sign or formatting has to come
        // with the value.
        tvPrice.text = item.price
        itemCommodity.setOnClickListener {
            // The position is read at tap time from the holder, not captured when the row was
            // bound.
            onItemClick(holder.position, item)
        }
    }

    fun setOnItemClickListener(onItemClick: (position: Int,  data: GkMainSearchProductDate) -> Unit) {
        this.onItemClick = onItemClick
    }
}
