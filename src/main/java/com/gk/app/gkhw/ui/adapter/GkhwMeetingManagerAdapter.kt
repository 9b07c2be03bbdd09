/*
 * Binds manager entries by showing the name and the position formatted into the gkhw_item_job
 * string resource.
 */
package com.gk.app.gkhw.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwManagerBean

class GkhwMeetingManagerAdapter(data: MutableList<GkhwManagerBean>) :
    BaseQuickAdapter<GkhwManagerBean, BaseViewHolder>(R.layout.gkhw_item_meeting_manager_msg, data) {
    override fun convert(holder: BaseViewHolder, item: GkhwManagerBean) {
        // A null position is formatted as an empty string rather than the text null.
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_job, String.format(context.getString(R.string.gkhw_item_job), item.position.orEmpty()))
    }
}
