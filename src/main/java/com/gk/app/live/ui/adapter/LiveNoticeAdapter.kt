/*
 * Binds NoticeLive items into the same card layout that the broadcast and replay lists use. Every
 * row gets LiveItemView state 2, the cover or its bundled fallback, the title and the trailer
 * time. Taps go to the listener from setmListener, which is looked up at tap time.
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
import com.gk.app.live.mvp.bean.NoticeLive
import com.dorvarex.lib.sdk.widgets.LiveItemView

class LiveNoticeAdapter(val mContext: Context) :
    BaseQuickAdapter<NoticeLive, BaseViewHolder>(R.layout.live_item_broadcast) {
    private var mListener: OnItemClickListener? = null
    fun setmListener(listener: OnItemClickListener) {
        mListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: NoticeLive) {
        // Set on every bind whatever the item holds, unlike the broadcast list, which derives the
        // state from liveStatus.
        holder.getView<LiveItemView>(R.id.liveItemV).setLiveStateVisibility(2)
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
        holder.getView<TextView>(R.id.common_title_tv).text = item.title
        // This adapter never writes the online-count view common_heat_tv, so it shows whatever the
        // layout sets.
        holder.getView<TextView>(R.id.common_yg_time_tv).text = item.trailerTime //直播时间

        holder.getView<CardView>(R.id.common_item_ll).setOnClickListener {
            mListener?.onClickListener(it, item)
        }
    }

    /**
     * A plain interface rather than a fun interface, so Kotlin callers must pass an object
     * expression, not a lambda.
     */
    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: NoticeLive)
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
