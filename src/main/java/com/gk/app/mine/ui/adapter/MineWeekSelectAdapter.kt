/*
 * Shows weekday rows with a name and a check image. Each item's select flag picks between the "ok"
 * and "no" drawables as that image's background. Row taps are forwarded to a listener registered
 * through setmListener. Toggling select and refreshing the list are left to that listener, since
 * the adapter never changes the beans.
 */
package com.gk.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineWeekBean

/**
 * 星期选择适配器
 */
class MineWeekSelectAdapter : BaseQuickAdapter<MineWeekBean, BaseViewHolder>(R.layout.mine_item_week){
    override fun convert(holder: BaseViewHolder, item: MineWeekBean) {
       holder.setText(R.id.tv_name_repeat,item.name)
        // Every bind sets one of the two backgrounds, so recycled rows never keep another day's
        // check state.
        if(item.select){
            setDownView(holder)
        }else{
            setUpView(holder)
        }

       var rlRepeat =holder.getView<ConstraintLayout>(R.id.rl_repeat)
        // The listener is looked up when the tap happens, and a null listener makes the tap a
        // no-op.
        rlRepeat.setOnClickListener {
            mListener?.onClickListener(it,item)
        }
    }

    /**
     * This is public, so callers can repaint a holder from this layout directly without rebinding.
     * It sets the unchecked drawable as the background, not as the image source.
     */
    fun setUpView(holder: BaseViewHolder){
        holder.getView<ImageView>(R.id.iv_image_repeat).setBackgroundResource(R.drawable.mine_select_data_no)
    }

    /**
     * This sets the checked drawable and is the counterpart of setUpView.
     */
    fun setDownView(holder: BaseViewHolder){
        holder.getView<ImageView>(R.id.iv_image_repeat).setBackgroundResource(R.drawable.mine_select_data_ok)
    }


    private var mListener : OnItemClickListener?= null
    interface OnItemClickListener{
        fun onClickListener(convertView: View,bean: MineWeekBean)
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }
}
