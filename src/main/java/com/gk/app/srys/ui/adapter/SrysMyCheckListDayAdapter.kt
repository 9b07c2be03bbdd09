/*
 * Quick-adapter for day groups of check-list items. Each bind sets a four-column grid on the row's
 * nested list, builds a new SrysMyCheckListAdapter, and wires the row's main layout so that a tap
 * passes the view and the item to the listener given through setmListener.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysYsQdListData

class SrysMyCheckListDayAdapter(val mContext: Context)  :  BaseQuickAdapter<SrysYsQdListData, BaseViewHolder>(R.layout.srys_item_my_checklist_day) {

    private var mListener: OnItemClickListener? = null
    /**
     * Each bind replaces this with a fresh instance, so it only ever refers to the adapter built
     * for the row bound most recently.
     */
    private var mAdapter: SrysMyCheckListAdapter? = null

    override fun convert(holder: BaseViewHolder, item: SrysYsQdListData) {
        // The layout manager is replaced on every bind, including when a recycled row is bound
        // again.
        holder.getView<RecyclerView>(R.id.my_checklist_recyclerViewV).layoutManager = GridLayoutManager(mContext, 4)
        mAdapter = SrysMyCheckListAdapter(mContext)

        // Null-safe: taps that come before setmListener is called do nothing.
        holder.getView<LinearLayout>(R.id.constant_layout).setOnClickListener {
            mListener?.onClickListener(it, item)
        }

    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrysYsQdListData)
    }

    //  创建动画的接口回调
    interface OnItemClickListener1 {
        fun onClickListener(convertView: View, bean: String, flag: Boolean, animationDrawable: AnimationDrawable, position: Int)
    }
}
