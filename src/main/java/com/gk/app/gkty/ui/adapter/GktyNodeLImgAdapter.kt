/*
 * Shows at most three square media tiles from a list of RichDetailBean items, and resetData swaps
 * in both the tiles and the preview list that a tile click hands to the listener. Tile size is
 * computed once from the screen width, and the third tile carries a "+n" count of items not shown.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.interfaces.GktyNodeListListener
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyNodeLImgAdapter(
    context:Context,
    val listener: GktyNodeListListener
    ):BaseAdapter<RichDetailBean,GktyNodeLImgsHolder>(context) {

    /**
     * Tile side in pixels, where 0 means not yet computed; it is set on the first holder creation,
     * before any bind reads it.
     */
    private var mWidth = 0
    private var mPreList: ArrayList<PreviewBean>? =null

    fun resetData(medias: ArrayList<RichDetailBean>, mediasPre: ArrayList<PreviewBean>?) {
        mPreList = mediasPre
        reSetList(medias)
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyNodeLImgsHolder {
        // Screen width minus 111dp, split three ways with integer division, e.g. a 1080px screen
        // at density 3 gives (1080 - 333) / 3 = 249px.
        if (mWidth == 0) {
            mWidth =
                (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(111f)) / 3
        }
        return GktyNodeLImgsHolder(parent, R.layout.gkty_item_nodel_img_d)
    }

    override fun bindCustomViewHolder(holder: GktyNodeLImgsHolder, position: Int) {
        val data = getItem(position)
        val params = holder.ivImg.layoutParams
        params.width = mWidth
        params.height = mWidth
        holder.ivImg.layoutParams = params
        // Videos show the play icon over their cover image, while images load their content URL
        // with the icon hidden.
        if ("video" == data.type) {
            holder.ivPlay.visibility = View.VISIBLE
            holder.ivImg.loadRichWithCorner(data.coverUrl,
                R.drawable.gkty_create_project_default_logo,
                SizeUtils.dp2px(14f)
            )
        } else if ("img" == data.type) {
            holder.ivPlay.visibility = View.GONE
            holder.ivImg.loadRichWithCorner(data.content,
                R.drawable.gkty_create_project_default_logo,
                SizeUtils.dp2px(14f)
            )
        }

        // The listener reads mPreList when tapped, so it receives the list from the latest
        // resetData, which may be null.
        holder.itemView.setOnClickListener {
            listener.mediaDetail(
                position,
                mPreList
            )
        }
        // Only position 2 reaches the else branch, because getItemCount never reports more than
        // three items.
        if (position < 2) {
            holder.tvCount.visibility = View.GONE
        } else {
            // When there are three items or fewer, tvCount is hidden.
            if (dataList.size > 3) {
                holder.tvCount.visibility = View.VISIBLE
                // With seven items, the third tile shows "+4", the number of items beyond the
                // three displayed.
                holder.tvCount.text = "+" + (dataList.size - 3)
            } else {
                holder.tvCount.visibility = View.GONE
            }
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        if (dataList == null) {
            return 0
        }
        // Caps visible tiles at three whatever the list length, so the remaining items appear only
        // through the "+n" badge.
        return if (dataList.size < 3) dataList.size else 3
    }
}
