/*
 * Binds VerificationGroup items into the meeting manager message row, showing the name and a job
 * line built from a format string resource.
 */
package com.gk.app.gkhw.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.VerificationGroup

class GkhwPeopleManagerAdapter(data: MutableList<VerificationGroup>) :
    BaseQuickAdapter<VerificationGroup, BaseViewHolder>(
        R.layout.gkhw_item_meeting_manager_msg, data
    ) {
    override fun convert(holder: BaseViewHolder, item: VerificationGroup) {
        holder.setText(R.id.tv_name, item.name)
            .setText(
                R.id.tv_job,
                String.format(context.getString(R.string.gkhw_item_job), item.position ?: "")
            )
    }
}
