/*
 * Shows the first three media items of a node as square rounded thumbnails in a row, with a "+N"
 * badge for the rest. resetData supplies both the media list and a preview list; the preview list
 * is only passed on to the listener's mediaDetail when a cell is tapped, together with the tapped
 * position. The cell size is computed once, when the first holder is created, and reused for every
 * bind.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.interfaces.GktyCtNodeListListener
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyCtNodeLImgAdapter(context: Context, val listener: GktyCtNodeListListener) :
    BaseAdapter<RichDetailBean, GktyCtNodeLImgsHolder>(context
    ) {
    /**
     * Held as given, possibly null, and read when a cell is tapped rather than when it is bound.
     */
    private var mPreList: ArrayList<PreviewBean>? = null
    private var mWidth = 0

    fun resetData(medias: ArrayList<RichDetailBean>?, mediasPre: ArrayList<PreviewBean>?) {
        mPreList = mediasPre
        reSetList(medias)
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyCtNodeLImgsHolder {
        if (mWidth == 0) {
            // A third of the screen width left after 111dp, e.g. 1080px wide at density 3 gives
            // (1080 - 333) / 3 = 249px.
            mWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(111f)) / 3
        }
        return GktyCtNodeLImgsHolder(parent, R.layout.gkty_item_nodel_img_d)
    }

    override fun bindCustomViewHolder(holder: GktyCtNodeLImgsHolder, position: Int) {
        val bean = getItem(position)
        val lp = holder.ivImg.layoutParams
        lp.width = mWidth
        lp.height = mWidth
        holder.ivImg.layoutParams = lp
        // Other type values match neither branch, so the play icon and image keep what the
        // recycled holder last showed.
        if ("video" == bean.type) {
            holder.ivPlay.visibility = View.VISIBLE
            holder.ivImg.loadRichWithCorner(bean.coverUrl,
                R.drawable.gkty_create_project_default_logo, SizeUtils.dp2px(14f)
            )
        } else if ("img" == bean.type) {
            holder.ivPlay.visibility = View.GONE
            holder.ivImg.loadRichWithCorner(bean.content,
                R.drawable.gkty_create_project_default_logo, SizeUtils.dp2px(14f)
            )
        }
        holder.itemView.setOnClickListener { v: View? -> listener.mediaDetail(position, mPreList) }
        // Only position 2, the last visible cell, can show the count, e.g. five items show "+2".
        // The badge is reset to GONE there when the list has three or fewer, so a recycled
        // holder does not keep an old badge.
        if (position < 2) {
            holder.tvCount.visibility = View.GONE
        } else {
            if (dataList.size > 3) {
                holder.tvCount.visibility = View.VISIBLE
                holder.tvCount.text = "+" + (dataList.size - 3)
            } else {
                holder.tvCount.visibility = View.GONE
            }
        }
    }

    /**
     * Caps the row at three cells, so five items show three thumbnails and the badge counts the
     * other two.
     */
    override fun getItemCount(): Int {
        if (dataList == null) {
            return 0
        } else return if (dataList.size < 3) dataList.size else 3
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
