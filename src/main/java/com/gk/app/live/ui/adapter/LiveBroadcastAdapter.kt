/*
 * Binds DefaultLive items into the shared broadcast card layout of a BaseQuickAdapter list. For
 * each row, convert loads the cover, turns liveStatus into a LiveItemView state code, fills the
 * title, trailer time and online count, and wires the card tap. Taps go to the one
 * OnItemClickListener stored by setmListener. Until a listener is set, taps do nothing.
 */
package com.gk.app.live.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.live.R
import com.gk.app.live.mvp.bean.DefaultLive
import com.dorvarex.lib.sdk.widgets.LiveItemView

class LiveBroadcastAdapter(val mContext: Context) :
    BaseQuickAdapter<DefaultLive, BaseViewHolder>(R.layout.live_item_broadcast) {
    /**
     * Read when a card is tapped, not when it is bound, so a listener set after the rows appear
     * still receives taps.
     */
    private var mListener: OnItemClickListener? = null

    fun setmListener(listener: OnItemClickListener) {
        mListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: DefaultLive) {
        // A null, empty or whitespace-only cover URL loads the bundled common_live_mb drawable
        // instead. Both branches write the same ImageView, so a recycled row never keeps an
        // earlier row's cover.
        if (!item.liveCover.isNullOrBlank()) {
            Glide.with(context)
                .load(item.liveCover)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.common_live_mb))
        } else {
            Glide.with(context)
                .load(R.drawable.common_live_mb)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.common_live_mb))
        }

        // Map the live status to the state shown by the item view
        when (item.liveStatus) {
            // The status is not passed through unchanged. For example, liveStatus 2 becomes state
            // 4 and 3 becomes 2, and any code outside 1 to 4, such as 0, becomes 6.
            1 -> {
                holder.getView<LiveItemView>(R.id.liveItemV).setLiveStateVisibility(1)
            }
            2 -> {
                holder.getView<LiveItemView>(R.id.liveItemV).setLiveStateVisibility(4)
            }
            3 -> {
                holder.getView<LiveItemView>(R.id.liveItemV).setLiveStateVisibility(2)
            }
            4 -> {
                holder.getView<LiveItemView>(R.id.liveItemV).setLiveStateVisibility(5)
            }
            else -> {
                holder.getView<LiveItemView>(R.id.liveItemV).setLiveStateVisibility(6)
            }
        }

        holder.getView<TextView>(R.id.common_title_tv).text = item.title
        holder.getView<TextView>(R.id.common_yg_time_tv).text = item.trailerTime //直播时间
        holder.getView<TextView>(R.id.common_heat_tv).text = item.onlineNum.toString() //在线人数

        holder.getView<CardView>(R.id.common_item_ll).setOnClickListener {
            mListener?.onClickListener(it, item)
        }
    }

    fun interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: DefaultLive)
    }

    interface OnItemClickListener1 {
        fun onClickListener(
            convertView: View,
            bean: String,
            selected: Boolean,
            animationDrawable: AnimationDrawable,
            position: Int,
        )
    }
}
