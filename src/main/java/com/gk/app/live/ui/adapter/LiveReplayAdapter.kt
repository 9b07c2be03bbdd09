/*
 * Binds recorded Video items into the shared broadcast card layout. Every row shows LiveItemView
 * state 3, the cover or its fallback, the liveTitle, and the startTime in the recording-time view.
 * Taps go to the listener set by setmListener.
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
import com.gk.app.live.mvp.bean.Video
import com.dorvarex.lib.sdk.widgets.LiveItemView

class LiveReplayAdapter(val mContext: Context) :
    BaseQuickAdapter<Video, BaseViewHolder>(R.layout.live_item_broadcast) {
    private var mListener: OnItemClickListener? = null
    fun setmListener(listener: OnItemClickListener) {
        mListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: Video) {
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

        // The same state for every replay, since no per-item status is read here, unlike the
        // broadcast list.
        holder.getView<LiveItemView>(R.id.liveItemV).setLiveStateVisibility(3)

        holder.getView<TextView>(R.id.common_title_tv).text = item.liveTitle
        // Writes common_lz_time_tv rather than the trailer-time view the other card adapters fill,
        // so the same layout shows a different time field.
        holder.getView<TextView>(R.id.common_lz_time_tv).text = item.startTime //录播时间
        holder.getView<CardView>(R.id.common_item_ll).setOnClickListener {
            mListener?.onClickListener(it, item)
        }
    }

    /**
     * A fun interface, so a Kotlin lambda can be passed to setmListener.
     */
    fun interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: Video)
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
