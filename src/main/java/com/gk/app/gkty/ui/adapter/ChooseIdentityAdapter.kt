/*
 * Binds each role row in a selection list, showing the role name and a radio button that mirrors
 * the item's isCheck flag.
 */
package com.gk.app.gkty.ui.adapter

import androidx.appcompat.widget.AppCompatRadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectRolesBean

class ChooseIdentityAdapter: BaseQuickAdapter<GktyProjectRolesBean.RolesBean, BaseViewHolder>(R.layout.gkty_item_choose_identity) {
    override fun convert(holder: BaseViewHolder, item: GktyProjectRolesBean.RolesBean) {
        holder.setText(R.id.tvName, item.name)
        val rb = holder.getView<AppCompatRadioButton>(R.id.rb)
        // This is set on every bind, so a recycled row shows this item's state rather than the
        // previous one.
        rb.isChecked = item.isCheck
    }
}
