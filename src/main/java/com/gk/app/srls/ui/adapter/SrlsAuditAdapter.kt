/*
 * Renders each SrlsCaseAreaResult as a selectable button in srls_item_good_at and forwards taps to
 * the listener set with setmListener. The button is styled from the item's selected flag, and the
 * adapter itself never changes that flag.
 */
package com.gk.app.srls.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult

class SrlsAuditAdapter : BaseQuickAdapter<SrlsCaseAreaResult, BaseViewHolder>(R.layout.srls_item_good_at) {
    private var mListener: OnItemClickListener? = null

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    fun setSelected(isSelect: Boolean) {
        mListener = mListener;
    }

    override fun convert(holder: BaseViewHolder, item: SrlsCaseAreaResult) {
        holder.setText(R.id.btn_good_at_1, item.item)

        val btnAuditReason = holder.getView(R.id.btn_good_at_1) as TextView
        // Text color and isSelected both come from the item on every bind, so a recycled button
        // shows its new item's state, and a change to selected appears only when the row is bound
        // again.
        if (item.selected) {
            btnAuditReason.setTextColor(Color.parseColor("#FF4F77FA"))
            btnAuditReason.isSelected = true
        } else {
            btnAuditReason.setTextColor(Color.parseColor("#FF89919F"))
            btnAuditReason.isSelected = false
        }

        btnAuditReason.setOnClickListener {
            mListener?.onClickListener(it, item)
        }

    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsCaseAreaResult)
    }


}
