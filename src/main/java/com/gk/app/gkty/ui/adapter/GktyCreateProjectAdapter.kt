/*
 * Shows each GktySpecialDesBean as a gkty_create_project_item row with two texts, a required-star
 * marker and a length limit on tvName.
 */
package com.gk.app.gkty.ui.adapter

import android.text.InputFilter

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktySpecialDesBean

class GktyCreateProjectAdapter :
    BaseQuickAdapter<GktySpecialDesBean, BaseViewHolder>(R.layout.gkty_create_project_item) {

    override fun convert(holder: BaseViewHolder, item: GktySpecialDesBean) {
        val tvName = holder.getView<AppCompatTextView>(R.id.tvName)
        // item.name goes to tvNameDes and item.nameDes to tvName.
        holder.setText(R.id.tvNameDes, item.name)
        tvName.text = item.nameDes
        // The star is shown only when requiredState is exactly 1; null or any other value hides
        // it.
        holder.setVisible(R.id.tvStar, item.requiredState != null && item.requiredState == 1)
        // The filters array is replaced on every bind, so a reused row takes this item's length,
        // or 30 characters when length is null.
        if (item.length != null) {
            tvName.filters = arrayOf(InputFilter.LengthFilter(item.length!!))
        } else {
            tvName.filters = arrayOf(InputFilter.LengthFilter(30))
        }
    }
}
