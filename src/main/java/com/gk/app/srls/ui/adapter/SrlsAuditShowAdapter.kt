package com.gk.app.srls.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsUserMyLsAdvantage

/**
 * The lawyer's fields of practice on the lawyer page, shown as the same tags the audit picker
 * uses, for reading only.
 */
class SrlsAuditShowAdapter : BaseQuickAdapter<SrlsUserMyLsAdvantage, BaseViewHolder>(R.layout.srls_item_good_at) {

    override fun convert(holder: BaseViewHolder, item: SrlsUserMyLsAdvantage) {
        holder.setText(R.id.btn_good_at_1, item.item)
        // Set in code on every bind, so each tag gets the same opaque colour whatever the layout
        // says.
        holder.getView<TextView>(R.id.btn_good_at_1).setTextColor(Color.parseColor("#FF4F77FA"))
    }
}
