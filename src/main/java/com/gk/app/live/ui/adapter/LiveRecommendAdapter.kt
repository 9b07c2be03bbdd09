/*
 * Shows recommended streamers as round avatars with nicknames, and drives a DouYinHeaderView in
 * each row by window attachment. convert binds the avatar, name and tap. onViewAttachedToWindow
 * calls animStart and onViewDetachedFromWindow calls stop, so these calls follow rows as they
 * scroll in and out.
 */
package com.gk.app.live.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.live.R
import com.gk.app.live.mvp.bean.PopularLive
import com.dorvarex.lib.sdk.widgets.DouYinHeaderView

class LiveRecommendAdapter(val mContext: Context) :
    BaseQuickAdapter<PopularLive, BaseViewHolder>(R.layout.live_item_recommend) {
    private var mListener: OnItemClickListener? = null

    fun setmListener(listener: OnItemClickListener) {
        mListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: PopularLive) {
        // A null or blank portrait URL loads live_head_default. Both branches circle-crop into the
        // same header view.
        if (item.portraitUrl.isNullOrBlank()) {
            Glide.with(mContext)
                .load(R.drawable.live_head_default)
                .circleCrop()
                .into(holder.getView<ImageView>(R.id.header))
        } else {
            Glide.with(mContext)
                .load(item.portraitUrl)
                .circleCrop()
                .into(holder.getView<ImageView>(R.id.header))
        }
        holder.setText(R.id.title, item.userNickname)

        holder.getView<LinearLayout>(R.id.live_ll).setOnClickListener {
            mListener?.onClickListener(it, item)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        data?.let {
            when (holder.adapterPosition) {
                // adapterPosition is -1 when the holder has no position. That value, like any
                // index past the list end, skips animStart.
                !in 0 until it.size -> {}
                else -> {
                    holder.getView<DouYinHeaderView>(R.id.live_recv).animStart()
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Called for every detached row without a position check, so each animStart above is
        // matched by a stop when its row leaves the window.
        holder.getView<DouYinHeaderView>(R.id.live_recv).stop()
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: PopularLive)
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
