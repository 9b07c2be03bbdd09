package com.gk.app.gkty.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectRolesBean

/**
 * One row per role to add a member under: the role's name in a clickable row (cltItem); the
 * screen opens the member settings for the tapped role.
 */
class GktyAddUserIdentityChooseAdapter :
    BaseQuickAdapter<GktyProjectRolesBean.RolesBean, BaseViewHolder>(R.layout.gkty_item_add_user_identity_choose) {

    override fun convert(holder: BaseViewHolder, item: GktyProjectRolesBean.RolesBean) {
        // A role with no name shows an empty label rather than "null".
        holder.setText(R.id.tvName, item.name ?: "")
    }
}
