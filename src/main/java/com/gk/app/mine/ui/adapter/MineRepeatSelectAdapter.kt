/*
 * Renders repeat options as rows with a name and an icon whose selected state mirrors item.select.
 * Row taps go to a listener registered through setmListener. The adapter never changes select
 * itself, so updating the data and refreshing the list is left to that listener.
 */
package com.gk.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineDateTypeBean

class MineRepeatSelectAdapter : BaseQuickAdapter<MineDateTypeBean, BaseViewHolder>(R.layout.mine_item_date_type){
    override fun convert(holder: BaseViewHolder, item: MineDateTypeBean) {
        holder.setText(R.id.tv_name_repeat,item.name)
        var rlRepeat = holder.getView<ConstraintLayout>(R.id.rl_repeat)
        holder.getView<ImageView>(R.id.iv_image_repeat).isSelected = item.select
        // mListener is read when the tap happens, so a listener set after binding still receives
        // taps. With no listener set, taps do nothing.
        rlRepeat?.setOnClickListener {
           mListener ?.onClickListener(it,item)
        }
    }

    private var mListener :OnItemClickListener?= null
    interface OnItemClickListener{
        fun onClickListener(convertView: View,bean: MineDateTypeBean)
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }
}
