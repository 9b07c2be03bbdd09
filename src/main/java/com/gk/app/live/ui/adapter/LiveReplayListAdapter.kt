/*
 * A plain RecyclerView adapter over the Video list given at construction. onCreateViewHolder
 * inflates live_item_repaly, and onBindViewHolder hands each item and its index to
 * MViewHolder.bind. One shared click listener turns a tapped row's tag back into its index. The
 * listener from setmListener receives the view and that index, not the Video.
 */
package com.gk.app.live.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.gk.app.live.R
import com.gk.app.live.mvp.bean.Video

import kotlinx.android.extensions.LayoutContainer

class LiveReplayListAdapter(private var mList: List<Video>, context: Context) :
    RecyclerView.Adapter<LiveReplayListAdapter.MViewHolder>() {
    private var mListener: OnItemClickListener? = null
    fun setmListener(listener: OnItemClickListener) {
        mListener = listener
    }

    private val inflater: LayoutInflater
    private val mContext: Context

    /**
     * The inflater is built once from the constructor context and reused for every row.
     */
    init {
        inflater = LayoutInflater.from(context)
        mContext = context
    }


    /**
     *
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        return MViewHolder(inflater.inflate(R.layout.live_item_repaly, parent, false))
    }


    /**
     * position： 我当前item的下标
     *  设置数据，和监听事件
     */
    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.bind(mList[position], position)
    }


    /**
     *
     * 列表的长度
     */
    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * 自定义点击事件
     */
    private val onClickListener = View.OnClickListener { v ->
        val position = v.tag as Int
        val video = mList[position]
        // Only the view and index are passed on. With no listener set, the tap is ignored.
        mListener?.let {
            it.onClickListener(v, position)
        }
    }


    /**
     * 自定义【MViewHolder】 使用AndroidExtensions
     */
    inner class MViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), LayoutContainer {

        fun bind(bean: Video, position: Int) {
            // A failed cover load falls back to common_live_mb.
            Glide.with(mContext).load(bean.liveCover).circleCrop().error(R.drawable.common_live_mb)
                .into(itemView.findViewById(R.id.replay_mb) as ImageView)

            itemView.findViewById<TextView>(R.id.lzsj).setText(bean.startTime)
            itemView.findViewById<TextView>(R.id.title).setText(bean.liveTitle)
            // The index is stored on the row view and refreshed on each bind, because the shared
            // click listener reads it back with an Int cast to find the item.
            itemView.tag = position
            itemView.setOnClickListener(onClickListener)
        }

        //实现接口中的方法
        override val containerView: View?
            get() = itemView

    }


    interface OnItemClickListener {
        fun onClickListener(convertView: View, position: Int)
    }
}
