/*
 * Shows items as CheckBoxes in srys_item_good_at. Each item's text sets the label, and its
 * selected flag sets the checked state and colour: blue when selected, grey otherwise. A tap
 * passes the view and the item to the registered OnItemClickListener.
 */
package com.gk.app.srys.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaBackBean

class SrysAuditAdapter : BaseQuickAdapter<SrysCaseAreaBackBean, BaseViewHolder>(R.layout.srys_item_good_at) {

    private var mListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SrysCaseAreaBackBean) {
        holder.setText(R.id.btn_good_at, item.item)

        val cb = holder.getView<CheckBox>(R.id.btn_good_at)
        // Both branches set the colour and the checked state explicitly, because a recycled view
        // would otherwise keep the previous item's look.
        if (item.selected) {
            cb.run {
                setTextColor(Color.parseColor("#0675FF"))
                isChecked = true
            }
        } else {
            cb.run {
                setTextColor(Color.parseColor("#666666"))
                isChecked = false
            }
        }
        // The adapter never changes item.selected itself. With no listener registered, a tap only
        // toggles the CheckBox's own state until the row is bound again.
        cb.setOnClickListener {
            mListener?.onClickListener(it, item)
        }
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    fun setSelected(isSelect: Boolean) {
        mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrysCaseAreaBackBean)
    }

}
