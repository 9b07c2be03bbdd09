package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.interfaces.GktyRepairRichContentOnItemListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * Shows up to three image or video thumbnails of rich content as square tiles in one row.
 * createCustomViewHolder works out the tile size, and bindCustomViewHolder applies it, loads the
 * picture or the video cover with rounded corners, sets the count badge and sends clicks to the
 * listener. getItemCount limits the tiles to three, while the badge counts the whole data list.
 */
class GktyRepairImgAdapter constructor(
    context: Context,
    val mItemClickListener: GktyRepairRichContentOnItemListener
) : BaseAdapter<RichDetailBean, GktyRepairImgsHolder>(context) {

    /**
     * Tile side in pixels, with 0 meaning not yet computed; since a holder is always created
     * before it is bound, binding never sees 0.
     */
    private var mWidth = 0
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyRepairImgsHolder {
        if (mWidth == 0) {
            // Three tiles share the screen width after a 76dp margin: on a 1080px screen at
            // density 3, (1080 - 228) / 3 = 284px.
            mWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(76f)) / 3
        }
        return GktyRepairImgsHolder(parent, R.layout.gkty_item_nodel_img_d)
    }

    override fun bindCustomViewHolder(holder: GktyRepairImgsHolder, position: Int) {
        val data = getItem(position)
        val layoutParams = holder.ivImg.layoutParams
        layoutParams.width = mWidth
        layoutParams.height = mWidth
        holder.ivImg.layoutParams = layoutParams
        // An "img" item loads its content as the picture and hides the play icon; a "video" item
        // shows the icon and loads coverUrl instead.
        if (data.type == "img") {
            holder.ivImg.loadRichWithCorner(
                data.content,
                R.drawable.gkty_create_project_default_logo,
                SizeUtils.dp2px(14f)
            )
            holder.ivPlay.visibility = View.GONE
        } else if (data.type == "video") {
            holder.ivPlay.visibility = View.VISIBLE
            holder.ivImg.loadRichWithCorner(
                data.coverUrl,
                R.drawable.gkty_create_project_default_logo,
                SizeUtils.dp2px(14f)
            )
        }
        // Only position 2 can show the badge. With 5 items it reads "+2". With 3 or fewer items,
        // the badge is hidden.
        if (position < 2 || getDataList().size <= 3) holder.tvCount.visibility = View.GONE
        else if (getDataList().size > 3) {
            holder.tvCount.visibility = View.VISIBLE
            holder.tvCount.text = ("+" + (getDataList().size - 3))
        }

        holder.itemView.setOnClickListener {
            // A video tap passes content rather than coverUrl, and a null type or content goes out
            // as an empty string.
            mItemClickListener.detail(data.type ?: "", data.content ?: "", position)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * A null list gives 0. Any list holds at most three tiles, so position 2, the badge tile, is
     * always the last one shown.
     */
    override fun getItemCount(): Int {
        return if (getDataList() == null) {
            0
        } else if (dataList.size < 3) dataList.size
        else 3
    }
}
