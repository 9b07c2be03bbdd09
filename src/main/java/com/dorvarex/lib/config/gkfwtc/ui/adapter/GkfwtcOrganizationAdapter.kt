/*
 * Binds each GkfwtcUserBean into a selectable row showing the name and institution type. isCheck
 * switches both the name colour and the row background between the selected and unselected styles.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R

class GkfwtcOrganizationAdapter :
    BaseQuickAdapter<GkfwtcUserBean, BaseViewHolder>(R.layout.gkfwtc_item_organization) {

    override fun convert(holder: BaseViewHolder, item: GkfwtcUserBean) {

        val cltItem = holder.getView<ConstraintLayout>(R.id.cltItem)
        holder.setText(R.id.tvName, item.nickname)
        // A null institutionType shows the fallback text "个人" in its place.
        holder.setText(R.id.tvPosition, item.institutionType ?: "个人")
        holder.setTextColorRes(
            R.id.tvName,
            if (item.isCheck) R.color.common_color_FF4F77FA else R.color.common_color_FF3F4755
        )

        cltItem.setBackgroundResource(if (item.isCheck) R.drawable.gkfwtc_bg_14corner_border_4f77fa else R.drawable.gkfwtc_bg_14corner_ffffffff)
    }
}
