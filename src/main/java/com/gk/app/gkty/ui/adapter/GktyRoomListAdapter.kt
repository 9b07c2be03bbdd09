/*
 * Shows a grid of group-chat rooms mixed with section headers, choosing a header, room or
 * placeholder row from each item's type field. When a GridLayoutManager is used,
 * onAttachedToRecyclerView makes headers span two columns, and onViewAttachedToWindow starts the
 * status animation on room rows as they appear. Room rows read the shared model flag, set through
 * changeModel, to show or hide the recommend controls. Row taps and recommend taps go to the
 * listener given to setListener. The model flag is only read while binding, so rows already on
 * screen keep their old state until they are bound again.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyRoomListGroup
import com.gk.app.gkty.mvp.bean.GktyRoomListResult
import com.dorvarex.lib.config.gkfwtc.widget.LifeCircleLineView
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.sdk.ktext.click

class GktyRoomListAdapter(context: Context) : BaseAdapter<GktyRoomListResult, BaseHolder>(context) {

    /**
     * Receives room taps and recommend toggles; while null, taps do nothing beyond the local
     * redraw.
     */
    var mListener: OnItemClickListener? = null
    /**
     * Codes compared against each item's type field; any other value is treated as TYPE_UNKNOWN.
     */
    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_CONTENT = 1
        const val TYPE_UNKNOWN = 500
    }

    /**
     * When true, room rows show the overlay view and the recommend button; it is read only in
     * bindRoomContentHolder.
     */
    private var model: Boolean=false

    override fun getItemCount(): Int {
        return  dataList.size
    }

    /**
     * Item type 0 gives a header and 1 a room row. Anything else, for example 7, falls back to
     * TYPE_UNKNOWN, so every position still gets a holder.
     */
    override fun getCustomViewType(position: Int): Int {
        return when (dataList[position].type) {
            TYPE_HEAD -> TYPE_HEAD
            TYPE_CONTENT -> TYPE_CONTENT
            else -> TYPE_UNKNOWN
        }
    }

    /**
     * viewType always comes from getCustomViewType, so one of the three named branches matches.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            TYPE_HEAD -> GktyRoomHeadHolder(parent, R.layout.gkty_item_chat_hall_title)
            TYPE_CONTENT -> GktyRoomContentHolder(parent, R.layout.gkty_item_chat_hall_content)
            TYPE_UNKNOWN -> GktyNullHolder(parent, R.layout.gkty_item_detail_unknown)
            else -> null
        }!!
    }

    /**
     * Unknown rows are not bound and keep their placeholder layout as inflated.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_HEAD -> bindRoomHeadView(holder as GktyRoomHeadHolder, position)
            TYPE_CONTENT -> bindRoomContentHolder(holder as GktyRoomContentHolder, position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // Headers span 2 and everything else spans 1, so in a two-column grid a header fills a
            // whole row and rooms sit two to a row.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        getCustomViewType(position) == TYPE_HEAD -> 2
                        getCustomViewType(position) == TYPE_CONTENT -> 1
                        else -> 1
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder) {
        super.onViewAttachedToWindow(holder)
        //条目显示时启动状态动画
        if (dataList != null && getCustomViewType(holder.adapterPosition) == TYPE_CONTENT) {
            val viewData: GktyRoomContentHolder = holder as GktyRoomContentHolder
            // Setting the background resource on every attach yields a fresh AnimationDrawable,
            // which is then started; the cast below relies on that resource being an animation
            // drawable.
            val sIv = viewData.itemView.findViewById<AppCompatImageView>(R.id.status_iv)
            sIv.setBackgroundResource(R.drawable.gkty_chat_hall_animation)
            (sIv.background as AnimationDrawable).start()
        }
    }

    /**
     * Header text comes from the item's title key; a null or empty title leaves the text the
     * recycled holder already showed.
     */
    private fun bindRoomHeadView(holder: GktyRoomHeadHolder, position: Int) {
        val bean = getItem(position)
        val type = bean.title ?: return
        if (type.isEmpty()) return
        // Keys that match no case fall back to the same label as otherGroups.
        when (type) {
            "otherGroups" -> holder.title_key.text = "其他群聊"
            "hotGroups" -> holder.title_key.text = "热聊"
            "mineGroups" -> holder.title_key.text = "我加入的群聊"
            "pushGroups" -> holder.title_key.text = "推荐群聊"
            else -> holder.title_key.text = "其他群聊"
        }
    }

    private fun bindRoomContentHolder(holder: GktyRoomContentHolder, position: Int) {
        // Rows whose group bean is null are left unbound and keep the recycled holder's views.
        val bean = getItem(position).bean ?: return

        holder.titleTv.text = bean.groupName
        when {
            bean.chatCount!! > 0 -> {
                holder.statusTv.text = "畅聊中"
            }
            else -> {
                holder.statusTv.text = "畅聊中"
            }
        }

        if (model){
            holder.mb_view.visibility=View.VISIBLE
            holder.recommend_ll.visibility=View.VISIBLE
        }else{
            holder.mb_view.visibility=View.GONE
            holder.recommend_ll.visibility=View.GONE
        }
        // isRecommend 1 shows the cancel state, with a red background and no icon; any other value
        // shows the recommend state.
        if (bean.isRecommend == 1) {
            holder.recommend_iv.visibility = View.GONE
            holder.recommend_tv.text = "取消推荐"
            holder.recommend_ll.setBackgroundResource(R.drawable.gkty_bg_10corner_ef4d4d)
        } else {
            holder.recommend_iv.visibility = View.VISIBLE
            holder.recommend_tv.text = "推荐"
            holder.recommend_ll.setBackgroundResource(R.drawable.gkty_bg_10corner_ffffc600)
        }

        // Flips isRecommend on the bean itself and redraws the button in place without notifying
        // the adapter, then passes the updated bean to onClickListener. For example, a value of 1
        // becomes 0 before the callback runs.
        holder.recommend_ll.click {
            if (bean?.isRecommend==1){
                holder.recommend_iv.visibility = View.VISIBLE
                holder.recommend_tv.text = "推荐"
                holder.recommend_ll.setBackgroundResource(R.drawable.gkty_bg_10corner_ffffc600)
                bean?.isRecommend=0
            }else{
                holder.recommend_iv.visibility = View.GONE
                holder.recommend_tv.text = "取消推荐"
                holder.recommend_ll.setBackgroundResource(R.drawable.gkty_bg_10corner_ef4d4d)
                bean?.isRecommend = 1
            }
            mListener?.onClickListener(bean)
        }

        holder.parentView.click {
            mListener?.onItemClickListener(bean)
        }
        // onlinePortraitUrl is a comma-separated list, so "a,b" gives two avatars. A null or empty
        // value clears the avatar row, so a recycled holder shows no stale avatars.
        val icon = bean.onlinePortraitUrl
        if (!TextUtils.isEmpty(bean.onlinePortraitUrl)){
            val list =icon?.split(",")
            if (!list.isNullOrEmpty()){
                holder.head_recyclerview.setData(list)
            }
        }else{
            holder.head_recyclerview.setData(emptyList())
        }
    }

    class GktyRoomHeadHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        val title_key = getView<TextView>(R.id.chat_title_content)

    }

    /**
     * Each view is looked up once when the holder is created and then reused on every bind.
     */
    class GktyRoomContentHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        val parentView = getView<RelativeLayout>(R.id.chat_hill_content_ll)
        val statusTv = getView<AppCompatTextView>(R.id.status_tv)
        val titleTv = getView<AppCompatTextView>(R.id.title_tv)
        val head_recyclerview = getView<LifeCircleLineView>(R.id.head_recyclerview)
        val status_iv = getView<AppCompatImageView>(R.id.status_iv)
        val mb_view = getView<View>(R.id.mb_view)
        val recommend_ll = getView<LinearLayout>(R.id.recommend_ll)
        val recommend_iv = getView<AppCompatImageView>(R.id.recommend_iv)
        val recommend_tv = getView<AppCompatTextView>(R.id.recommend_tv)
    }

    /**
     * Placeholder holder for unknown types; nothing is bound to it.
     */
    class GktyNullHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId)

    fun setListener(mListener:OnItemClickListener){
        this.mListener=mListener
    }
    /**
     * onClickListener has an empty default body, so implementers only need to provide
     * onItemClickListener.
     */
    interface OnItemClickListener {
        fun onItemClickListener(
            bean: GktyRoomListGroup
        )
        fun onClickListener(
            bean: GktyRoomListGroup
        )  {

        }
    }

    /**
     * Only sets the flag read during binding; nothing is refreshed here.
     */
    fun changeModel(b: Boolean) {
      this.model=b
    }
}
