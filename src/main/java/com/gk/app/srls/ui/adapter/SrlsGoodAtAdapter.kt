/*
 * Shows case areas as toggle buttons. The selected flag on each SrlsCaseAreaResult is the only
 * selection state: every bind reads it and every tap flips it.
 */
package com.gk.app.srls.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult

/**
 * Each item is an independent toggle; several items can be selected at once.
 */
class SrlsGoodAtAdapter: BaseQuickAdapter<SrlsCaseAreaResult, BaseViewHolder>(R.layout.srls_item_good_at) {

    private var mListener: OnItemClickListener? = null

    /**
     * Rebinds every row from the item's own selected flag, so recycled views never keep another
     * row's color or selection state.
     */
    override fun convert(holder: BaseViewHolder, item: SrlsCaseAreaResult) {
        holder.setText(R.id.btn_good_at_1, item.item)
        val tv = holder.getView<TextView>(R.id.btn_good_at_1)
        // Text color and the view's selected state both follow the flag, so each branch must set
        // both.
        if (item.selected) {
            tv.setTextColor(Color.parseColor("#FF0675FF"))
            tv.isSelected = true
        } else {
            tv.setTextColor(Color.parseColor("#FF666666"))
            tv.isSelected = false
        }
        tv.setOnClickListener {
            // Toggles the flag on the bean itself, so the choice lives in the data list and
            // survives scrolling; the full refresh then redraws every row.
            item.selected = !item.selected
            notifyDataSetChanged()
        }
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    /**
     * Replaces any listener stored earlier; getmListener returns it.
     */
    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    public fun setSelected(isSelect: Boolean) {
        mListener
    }

    /**
     * Callback shape receiving the tapped row view and its bean.
     */
    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsCaseAreaResult)
    }
}
