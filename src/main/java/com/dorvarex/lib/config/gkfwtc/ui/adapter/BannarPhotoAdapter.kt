/*
 * Binds one image URL per banner page of a works-detail item: each bind loads the image with
 * Glide, sets a click listener that can like the item, and reports to the adapter's item click
 * listener when the last page is bound.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord

class BannarPhotoAdapter(
    private val list: ArrayList<String>,
    private val adapter: PersonalWorksDetailAdapter,
    private val bean: PersonalFxDataRecord,
    private val itemP: Int
) :
    TableBannerPhotoAdapter<String>(list) {

    override fun onBindView(
        holder: TableBannerPhotoHolder?,
        data: String?,
        position: Int,
        size: Int
    ) {
        // This fires every time the final page is bound, so rebinding it calls addPoints again.
        // With three images that is position 2. Work type 5 never reports.
        if (position == list.size - 1 && adapter.mItemClickListener != null && adapter.workType !=5 ) {
            adapter.mItemClickListener?.addPoints(bean.contentId, itemP)
        }
        holder?.photoView?.scaleType = ImageView.ScaleType.FIT_CENTER
        holder?.photoView?.setOnClickListener(SetBannarClickListener(adapter, bean, itemP))
        holder?.itemView?.let {
            // Glide is tied to the item view. RoundedCorners(6) rounds by six pixels, and the
            // placeholder shows until the load finishes.
            Glide.with(it)
                .load(data)
                .placeholder(R.drawable.gkfwtc_img_change_bg)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(6)))
                .into(holder.photoView)
        }
    }
}
