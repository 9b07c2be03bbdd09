/*
 * Shows at most the first three image URLs as equal square thumbnails with 14dp corners, each
 * sized from the screen width so three fit in a row. A caller can supply a parallel stock list,
 * indexed by position, that decides per row whether Glide loads a sold-out image into the overlay
 * view. Any row tap calls the listener's goDeatil, which takes no row argument.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyOpeGroupBuyingImgAdapter(context: Context):BaseAdapter<String, GktyOpeGroupBuyingImgHolder>(context) {
    /**
     * Thumbnail edge in pixels, computed on the first holder creation and reused for every later
     * row; 0 means not yet computed.
     */
    private var mWidth:Int = 0

    private var listeners: GroupBuyingItemClickListener? = null

    fun setOpeBaseListener(listener: GroupBuyingItemClickListener) {
        listeners = listener
    }

    /**
     * Read by row position, so when it is non-empty it needs at least as many entries as visible
     * rows (up to three) or the lookup goes out of range.
     */
    private var productStock: List<Int>? =null

    fun setProductStock(stockList: List<Int>) {
        this.productStock = stockList
    }


    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GktyOpeGroupBuyingImgHolder {
            // three images per row, minus the horizontal margins
            if (mWidth == 0) {
                // For example, a 1080px-wide screen at density 3 gives (1080 - 90 - 48) / 3 =
                // 314px per thumbnail.
                mWidth =
                    (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f) - SizeUtils.dp2px(16f)) / 3
            }
            val gkyw_item_group_buying_img = R.layout.gkty_item_ope_group_buying_img
            return GktyOpeGroupBuyingImgHolder(parent!!, gkyw_item_group_buying_img)
    }

    override fun bindCustomViewHolder(holder: GktyOpeGroupBuyingImgHolder, position: Int) {
        val itemBean = getItem(position)
        // The image view is forced to a mWidth square before loading, so the corner radius applies
        // to the final size.
        var layoutParams = holder.imgIv.layoutParams
        layoutParams.width = mWidth
        layoutParams.height = mWidth
        holder.imgIv?.layoutParams = layoutParams
        holder.imgIv.loadRichWithCorner(itemBean,
            R.drawable.gkty_create_project_default_logo,
            SizeUtils.dp2px(14f)
        )

        holder.itemView.setOnClickListener { listeners?.goDeatil() }

        // A null or empty stock list leaves the sold-out view untouched.
        if (productStock != null && productStock!!.isNotEmpty()) {
            if (productStock!![position] > 0) {
                holder.imgSellOut.visibility = View.GONE
            } else {
                // The overlay reuses the thumbnail's square params and rounded-corner crop, so it
                // covers exactly the same area.
                holder.imgSellOut.layoutParams = layoutParams
                val options = RequestOptions()
                options.transforms(CenterCrop(), RoundedCorners(SizeUtils.dp2px(14f)))
                Glide.with(context)
                    .load(R.drawable.gkty_icon_sell_out)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(options).into(holder.imgSellOut)
                holder.imgSellOut.visibility = View.VISIBLE
            }
        }

    }

    override fun getItemCount(): Int {
        // Caps the row count at three, e.g. five URLs show only the first three.
        return (dataList?.size?:0).let { if(it<3) it else 3 }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

}
