/*
 * Binds card entries to rows showing a name, phone number, avatar and selection icon. The name is
 * realName only when type is 1 and companyName for any other type. The icon follows isSelect,
 * which the adapter reads but never changes, so a row updates only when rebound.
 */
package com.gk.app.gkty.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class GktyCardListAdapter :
    BaseQuickAdapter<CardBean.Data, BaseViewHolder>(R.layout.gkty_item_card_list) {
    override fun convert(helper: BaseViewHolder, item: CardBean.Data) {


        helper.setText(R.id.tvName,if (item.type!=1)item.companyName else item.realName)
        helper.setText(R.id.tvPhone,item.phoneNumber)
        val imgHead = helper.getView<CircleImageView>(R.id.imgHead)
        GlideUtils.getInstance().picShow(
            context,
            item.headImg,
            R.drawable.gkty_project_list_head_default,
            R.drawable.gkty_project_list_head_default,
            imgHead
        )
        helper.setBackgroundResource(R.id.imgStatus,if (item.isSelect)R.drawable.gkty_icon_card_select else R.drawable.gkty_icon_card_normal)

    }

}
