/*
 * Binds each MineFirmManagerListBean to a row showing company name, phone number and head image,
 * and sends taps on the delete text to an OnItemClickListener. The isGoneDelete flag is fixed at
 * construction and hides or shows the delete control the same way on every row. The listener is
 * set through setmListener; until then, delete taps do nothing.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineFirmManagerListBean
import com.gk.app.mine.ui.widget.CheckDoubleClickListener

class MineFirmShowAdapter(context: Context,private val isGoneDelete:Boolean) :
    BaseQuickAdapter<MineFirmManagerListBean, BaseViewHolder>(R.layout.mine_item_firm_show) {
    /**
     * Kept as the Glide request owner for loading and clearing head images on every bind.
     */
    private var mContext: Context= context
    private var mListener: OnItemClickListener?= null

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: MineFirmManagerListBean) {
        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        val tvTitle = holder.getView<TextView>(R.id.tv_name)
        val tvTel = holder.getView<TextView>(R.id.tv_phone)
        val tvDelete = holder.getView<TextView>(R.id.tv_delete)

        tvTitle.text = item.companyName
        tvTel.text = item.phoneNumber
        // When headImg is null or empty any pending load is cleared and the image is emptied, so a
        // recycled holder does not keep the image from the item it showed before.
        if (!item.headImg.isNullOrEmpty()){
            Glide.with(mContext).load(item.headImg).into(ivHead)
        }else{
            Glide.with(mContext).clear(ivHead)
            ivHead.setImageDrawable(null)
        }
        // Both branches set visibility, so a recycled holder never keeps the state of its previous
        // row.
        if (isGoneDelete){
            tvDelete.visibility = View.GONE
        }else{
            tvDelete.visibility = View.VISIBLE
        }
        // A new debounced listener is attached on each bind and replaces the old one, so a
        // recycled holder reports the item it now shows.
        tvDelete.setOnClickListener(object : CheckDoubleClickListener(){
            override fun onDebouncedClick(view: View?) {
                // The position is looked up with getItemPosition(item) when the tap happens, so
                // rows removed after binding do not shift the reported index.
                mListener?.onClickListener(getItemPosition(item), item)
            }
        })
    }



    interface OnItemClickListener{
        fun onClickListener(position:Int, bean:MineFirmManagerListBean)
    }
}
