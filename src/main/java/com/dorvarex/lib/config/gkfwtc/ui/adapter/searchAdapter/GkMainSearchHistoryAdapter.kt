/*
 * Shows each search-history string as a row whose name text is the string itself. Tapping the
 * row's container reports the tapped view and that string to the listener stored through
 * setmListener.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R

class GkMainSearchHistoryAdapter() :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.gkfwtc_item_search_history) {
    /**
     * item点击监听
     */
    private var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: String)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.name_tv).setText(item)
        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // later still receives taps; with none set, a tap does nothing.
        holder.getView<LinearLayout>(R.id.history_ll).setOnClickListener {
            mListener?.onClickListener(it, item)
        }
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener1 {
        fun onClickListener(convertView: View, bean: String, d: Boolean, ad: AnimationDrawable?, position: Int)
    }
}
