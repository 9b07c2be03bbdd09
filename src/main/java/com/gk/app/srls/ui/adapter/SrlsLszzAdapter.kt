/*
 * Binds case-area entries into list rows. The name and description are drawn in the highlight
 * color when the item is selected and in gray otherwise. The level picture is loaded with Glide,
 * falling back to a bundled drawable when none is given. Row taps go to the single registered
 * listener along with the item; selected is only read here, never changed.
 */
package com.gk.app.srls.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult

class SrlsLszzAdapter  : BaseQuickAdapter<SrlsCaseAreaResult, BaseViewHolder>(R.layout.srls_item_lszz, null) {

    private var mListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SrlsCaseAreaResult) {

        holder.setText(R.id.name_tv, item.item)
        // Both branches set both text colors, so a recycled row never keeps the previous item's
        // highlight.
        if (item.selected) {
            setDownView(holder)
        } else {
            setUpView(holder)
        }
        val lszz_ll = holder.getView<LinearLayout>(R.id.lszz_ll)
        lszz_ll.setOnClickListener {
            mListener?.onClickListener(it, item)
        }
        // A null or blank picture falls back to the local drawable, and every bind issues a load,
        // so the image view always gets this item's picture.
        if (!item.lawyer_level_pic.isNullOrBlank()) {
            Glide.with(context).load(item.lawyer_level_pic).into(holder.getView<ImageView>(R.id.srls_lszz_img))
        } else {

            Glide.with(context).load(R.drawable.srls_ptls_bg).into(holder.getView<ImageView>(R.id.srls_lszz_img))
        }
    }

    fun setUpView(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.name_tv).setTextColor(Color.parseColor("#FF666666"))
        holder.getView<TextView>(R.id.tv_desc).setTextColor(Color.parseColor("#FF666666"))
    }

    fun setDownView(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.name_tv).setTextColor(Color.parseColor("#FF0675FF"))
        holder.getView<TextView>(R.id.tv_desc).setTextColor(Color.parseColor("#FF0675FF"))
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }


    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsCaseAreaResult)
    }
}
