/*
 * Binds family members into selectable rows that show each member's text and mark selection only
 * through the row background.
 */
package com.wellenor.prison.ui.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.PrisonerFamilyInfo

class FamilyMemberAdapter(data: MutableList<PrisonerFamilyInfo>) :
    BaseQuickAdapter<PrisonerFamilyInfo, BaseViewHolder>(R.layout.prison_item_select_member, data) {

    override fun convert(holder: BaseViewHolder, item: PrisonerFamilyInfo) {

        val info = item.prisonerFamily
        holder.setText(R.id.tv_name, info?.text)
        // The selected background is used only when isCheck is exactly true; a null record or a
        // null flag gives the default background.
        val re =
            if (info?.isCheck == true) R.drawable.prison_select_member_bg else R.drawable.prison_select_member_default_bg

        val llContent = holder.getView<LinearLayout>(R.id.ll_item_select)
        llContent.setBackgroundResource(re)
    }

}
