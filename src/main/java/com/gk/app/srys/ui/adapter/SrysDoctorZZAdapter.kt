/*
 * Shows one selectable card per item with its item and value5 texts, styled as highlighted when
 * the item's selected flag is set and as default otherwise. Taps are only forwarded, with the row
 * view and the item, to the listener from setmListener; the adapter never changes selected itself,
 * so the owner must update the flag and refresh for the style to change.
 */
package com.gk.app.srys.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaResult

class SrysDoctorZZAdapter: BaseQuickAdapter<SrysCaseAreaResult, BaseViewHolder>(R.layout.srys_item_lszz) {

    override fun convert(holder: BaseViewHolder, item: SrysCaseAreaResult) {
        holder.setText(R.id.name_tv, item.item)?.setText(R.id.tv_year_lszz,item.value5)
        if (item.selected){
            setDownView(holder)
        }else{
            setUpView(holder)
        }
        // With no listener set, a tap does nothing.
        holder.getView<LinearLayout>(R.id.lszz_ll).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                    mListener?.onClickListener(view!!,item);
            }
        })
    }

    /**
     * Each style sets the background and all three text colours, so a recycled row keeps nothing
     * of its previous item's style.
     */
    fun setUpView(holder: BaseViewHolder) {
        holder.getView<LinearLayout>(R.id.lszz_ll).setBackgroundResource(R.mipmap.srys_lszz_mr)
        holder.getView<TextView>(R.id.name_tv).setTextColor(Color.parseColor("#FF666666"))
        holder.getView<TextView>(R.id.tv_desc).setTextColor(Color.parseColor("#FF666666"))
        holder.getView<TextView>(R.id.tv_year_lszz).setTextColor(Color.parseColor("#FF666666"))
    }

    fun setDownView(holder: BaseViewHolder) {
        holder.getView<LinearLayout>(R.id.lszz_ll).setBackgroundResource(R.mipmap.srys_lszz_slect)
        holder.getView<TextView>(R.id.name_tv).setTextColor(Color.parseColor("#FF0675FF"))
        holder.getView<TextView>(R.id.tv_desc).setTextColor(Color.parseColor("#FF0675FF"))
        holder.getView<TextView>(R.id.tv_year_lszz).setTextColor(Color.parseColor("#FF0675FF"))
    }

    /**
     * 点击事件回调
     */
    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrysCaseAreaResult)
    }

    private var mListener: OnItemClickListener? = null

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

}
