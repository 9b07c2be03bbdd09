/*
 * Binds PopularLive entries into rows with a circular avatar, the nickname and a tappable area.
 * Taps are passed with the item to the listener set through setmListener. A DouYinHeaderView
 * animation starts when a row is attached to the window and stops when it is detached, so it runs
 * only while the row is attached.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PopularLive
import com.dorvarex.lib.sdk.widgets.DouYinHeaderView

class TableLiveAdapter(
    val mContext: Context,
) : BaseQuickAdapter<PopularLive, BaseViewHolder>(R.layout.gkfwtc_item_recommend) {
    private var mListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: PopularLive) {
        // A null or blank portrait URL shows the bundled default head; both paths use circleCrop.
        if(item.portraitUrl.isNullOrBlank()){
            Glide.with(mContext).load(R.drawable.live_head_default).circleCrop().into(holder.getView<ImageView>(R.id.header))
        }else{
            Glide.with(mContext).load(item.portraitUrl).circleCrop().into(holder.getView<ImageView>(R.id.header))
        }

        holder.setText(R.id.title, item.userNickname)

        // mListener is read at tap time, so a tap before setmListener does nothing.
        holder.getView<LinearLayout>(R.id.live_ll).setOnClickListener { v ->
            mListener?.onClickListener(v,item)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val realData = data
        val positionItemLive = holder.adapterPosition
        // adapterPosition can be negative, or out of range after a data change, while a row is
        // attaching; the animation starts only for positions inside data.
        if (realData != null && positionItemLive >= 0 && positionItemLive < realData.size) {
            holder.getView<DouYinHeaderView>(R.id.live_recv).animStart()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the animation on every detach, whatever the position, so recycled rows don't keep
        // animating off-screen.
        holder.getView<DouYinHeaderView>(R.id.live_recv).stop()
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: PopularLive)
    }

    interface OnItemClickListener1 {
        fun onClickListener(convertView: View, bean: String, flag:Boolean, animationDrawable: AnimationDrawable, position:Int)
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }
}
