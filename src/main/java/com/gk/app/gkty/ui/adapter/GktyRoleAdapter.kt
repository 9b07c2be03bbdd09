package com.gk.app.gkty.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyManagerRole

/**
 * The role tags of one manager row: one tag per role name.
 */
class GktyRoleAdapter :
    BaseQuickAdapter<GktyManagerRole, BaseViewHolder>(R.layout.gkty_item_manager_role_tag) {

    override fun convert(holder: BaseViewHolder, item: GktyManagerRole) {
        // A role with no name shows an empty tag rather than the text "null".
        holder.setText(R.id.tv_role_name, item.name ?: "")
    }
}
