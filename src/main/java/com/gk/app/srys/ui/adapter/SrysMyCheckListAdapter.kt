/*
 * Quick-adapter for check-list items, each drawn from one row layout. Binding only wires the row's
 * date bar, so that a tap passes the tapped view and that row's item to the listener registered
 * through setmListener.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysYsQdListData

class SrysMyCheckListAdapter(val mContext: Context)  :  BaseQuickAdapter<SrysYsQdListData, BaseViewHolder>(R.layout.srys_item_my_checklist) {


    /**
     * Stays null until setmListener is called, and the safe call ignores taps made before then.
     */
    private var mListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SrysYsQdListData) {
        // A new click listener is set on every bind, so a recycled row reports the item it is
        // showing now rather than an earlier one.
        holder.getView<LinearLayout>(R.id.date_bar).setOnClickListener {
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
