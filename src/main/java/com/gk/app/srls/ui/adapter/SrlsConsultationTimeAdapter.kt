/*
 * Shows each charge setting's time as a selectable chip, adding a minutes or days unit and styling
 * it from the item's isSelect flag. A tap only forwards the view and item to the listener. The
 * adapter never changes isSelect itself, so the caller must update the items and refresh before
 * the highlight moves.
 */
package com.gk.app.srls.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.ChargeSettingList

/**
 * @功能：咨询时长适配器
 */
class SrlsConsultationTimeAdapter :
    BaseQuickAdapter<ChargeSettingList, BaseViewHolder>(R.layout.srls_item_consultation_time) {
    private var mListener: OnItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: ChargeSettingList) {

       // Only consultBussType 1 gets the minutes unit; any other value gets days. Example: time 30
       // with type 1 shows "30分钟", time 7 with type 2 shows "7天".
       if (item.consultBussType == 1)
           holder.setText(R.id.tv_consultation_time, item.time.toString() + "分钟");
        else
               holder.setText(R.id.tv_consultation_time, item.time.toString() + "天");
        // Both styles set the background and the text color on every bind, so a recycled chip
        // always matches the current flag.
        if (item.isSelect) {
            setDownView(holder);
        } else {
            setUpView(holder);
        }
        holder.getView<TextView>(R.id.tv_consultation_time).setOnClickListener() {
            mListener?.onClickListener(it, item)
        }
    }

    fun setUpView(holder: BaseViewHolder){
        holder.getView<TextView>(R.id.tv_consultation_time).setBackgroundResource(R.drawable.srls_bg_10corner_ffffff_1_e9ecf0);
        holder.getView<TextView>(R.id.tv_consultation_time).setTextColor(Color.parseColor("#FF89919F"));
    }

    fun setDownView(holder: BaseViewHolder){
        holder.getView<TextView>(R.id.tv_consultation_time).setBackgroundResource(R.drawable.srls_bg_10corner_ffffff_1_4f77fa);
        holder.getView<TextView>(R.id.tv_consultation_time).setTextColor(Color.parseColor("#FF4F77FA"));
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickListener(
            convertView: View,
            bean: ChargeSettingList
        )
    }
}
