package com.gk.app.srys.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysDoctorAdvantage

/**
 * The doctor's fields of expertise on the detail page, one tag each; unlike SrysAuditAdapter the
 * tags only show and cannot be picked.
 */
class SrysAuditShowAdapter : BaseQuickAdapter<SrysDoctorAdvantage, BaseViewHolder>(R.layout.srys_item_good_at_show) {

    override fun convert(holder: BaseViewHolder, item: SrysDoctorAdvantage) {
        // A null item shows an empty tag. A recycled row then never keeps the previous tag's text.
        holder.setText(R.id.tv_good_at, item.item ?: "")
    }
}
