package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages that each show one picture (the item, an address or a resource), cropped to fill
 * the page. Subclasses change how a page is bound.
 */
open class TableBannerPhotoAdapter<T>(datas: List<T>) :
    BannerAdapter<T, TableBannerPhotoAdapter.TableBannerPhotoHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TableBannerPhotoHolder {
        val imageView = ImageView(parent.context)
        // The picture fills the whole page and is cropped to it, not letterboxed.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return TableBannerPhotoHolder(imageView)
    }

    override fun onBindView(holder: TableBannerPhotoHolder?, data: T?, position: Int, size: Int) {
        val view = holder?.photoView ?: return
        // The item is passed to Glide as it is, so T must be something Glide can load (an address,
        // a Uri, a resource id). The request is tied to the view.
        Glide.with(view).load(data).into(view)
    }

    class TableBannerPhotoHolder(val photoView: ImageView) : RecyclerView.ViewHolder(photoView)
}
