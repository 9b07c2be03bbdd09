/*
 * Shows each search-history string in a list row and passes taps on that row to one optional
 * listener along with the row's string.
 */
package com.gk.app.live.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.live.R

class LiveSearchHistoryAdapter(val mContext: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.live_item_history){

    /**
     * Stays null until setmListener is called, so taps before that are dropped by the safe call in
     * convert.
     */
    private var mListener: OnItemClickListener?=null

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    override fun convert(holder:BaseViewHolder,item: String) {
        holder.getView<TextView>(R.id.name_tv).text =item
        // The handler is set on every bind, so a recycled row reports the string it currently
        // shows.
        holder.getView<LinearLayout>(R.id.history_ll).setOnClickListener {
            mListener?.onClickListener(it,item);
        }
    }


    interface OnItemClickListener{
        fun onClickListener(convertView: View,bean: String)

    }

    //自己实现Item里面点击事件接口
     interface OnItemClickListener1{
        fun onClickListener(convertView: View, bean: String, selected: Boolean, animationDrawable: AnimationDrawable, position: Int)

    }

}
