/*
 * Binds each channel entry to a list row and sends row taps to one listener that the owner
 * registers with setmListener. The integer mode, set through setMode, chooses what each row shows:
 * an edit strip with delete, move-to-top and move-up buttons, or a single load-more icon. convert
 * reads mode on every bind, so the owner has to refresh the list after changing it. Which buttons
 * show also depends on the item's flags and its position in the data.
 */
package com.gk.app.mine.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineChannelData
import com.dorvarex.lib.sdk.ktext.click

class MineChannelAdapter : BaseQuickAdapter<MineChannelData, BaseViewHolder>(R.layout.mine_item_channel) {
    /**
     * Stays null until setmListener runs, and every click handler calls it through ?., so taps
     * before that do nothing.
     */
    private var mListener: OnItemClickListener1? = null
    /**
     * Only the value 1 turns on the edit strip; any other value, including the default 0, shows
     * the load-more icon instead.
     */
    private var mode = 0

    fun setMode(m: Int) {
        this.mode = m
    }

    override fun convert(holder: BaseViewHolder, item: MineChannelData) {
        val itemLayout = holder.getView<RelativeLayout>(R.id.itemView)
        val titleTv = holder.getView<AppCompatTextView>(R.id.title_tv)
        val loadMoreIv = holder.getView<AppCompatImageView>(R.id.load_more_iv)
        val editLl = holder.getView<LinearLayout>(R.id.edit_ll)
        val deleteTv = holder.getView<AppCompatTextView>(R.id.delete_tv)
        val toTopTv = holder.getView<AppCompatTextView>(R.id.to_top_tv)
        val toUpTv = holder.getView<AppCompatTextView>(R.id.to_up_tv)
        val hiddenImg = holder.getView<AppCompatImageView>(R.id.hidden_img)

        if (mode == 1) {
            editLl.visibility = View.VISIBLE
            loadMoreIv.visibility = View.GONE
        } else {
            editLl.visibility = View.GONE
            loadMoreIv.visibility = View.VISIBLE
        }
        // The delete button shows for every isCustom value except 0.
        if (item.isCustom == 0) {
            deleteTv.visibility = View.GONE
        } else {
            deleteTv.visibility = View.VISIBLE
        }
        if (item.hidden == 1) {
            hiddenImg.visibility = View.VISIBLE
        } else {
            hiddenImg.visibility = View.GONE
        }
        // The position is looked up from the item itself. In a three-item list the last row (index
        // 2) shows only to-top, the first row only move-up, and the middle row both. A one-item
        // list counts as last, so its row shows to-top.
        if (getItemPosition(item) + 1 == data.size) {
            toUpTv.visibility = View.GONE
            toTopTv.visibility = View.VISIBLE
        } else {
            if (getItemPosition(item) == 0) {
                toUpTv.visibility = View.VISIBLE
                toTopTv.visibility = View.GONE
            } else {
                toUpTv.visibility = View.VISIBLE
                toTopTv.visibility = View.VISIBLE
            }
        }
        itemLayout.click {
            mListener?.onClickDeatils(item)
        }
        // Letters are spaced out by length: "ab" becomes "a        b" and "abc" becomes "a  b  c",
        // while names of any other length are shown unchanged.
        if (item.channelName.length == 2) {
            val one: String = item.channelName[0].toString()
            val two: String = item.channelName[1].toString()
            val result = "$one        $two"
            titleTv.text = result
        } else if (item.channelName.length == 3) {
            val one: String = item.channelName[0].toString()
            val two: String = item.channelName[1].toString()
            val three: String = item.channelName[2].toString()
            val result = "$one  $two  $three"
            titleTv.text = result
        } else {
            titleTv.text = item.channelName
        }
        // The icon passes itself as the view argument, together with the holder's absolute
        // position at the moment of the tap.
        loadMoreIv.click {
            mListener?.onLoadMore(item, loadMoreIv, holder.absoluteAdapterPosition)
        }
        deleteTv.click {
            mListener?.onDelete(item)
        }
        // The position is recomputed when the tap happens, not taken from binding, so it reflects
        // any reordering done since the row was bound.
        toTopTv.click {
            mListener?.onToTop(item, getItemPosition(item))
        }
        toUpTv.click {
            mListener?.onToUp(item, getItemPosition(item))
        }
    }


    fun setmListener(mListener: OnItemClickListener1) {
        this.mListener = mListener
    }


    interface OnItemClickListener1 {
        fun onClickDeatils(bean: MineChannelData)
        fun onDelete(bean: MineChannelData)
        fun onToTop(bean: MineChannelData, position: Int)
        fun onToUp(bean: MineChannelData, position: Int)
        fun onLoadMore(bean: MineChannelData, v: View, adapterPosition: Int)
    }
}
