/*
 * Uses the same isIndex split as MineAddCardAdapter, with letter headers that hide their divider
 * only at list index 0. Card rows here show a closeNum level text and a notice icon instead of a
 * selection check.
 */
package com.gk.app.mine.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.gk.app.mine.utils.loadCircleImg
import com.dorvarex.lib.sdk.utils.GkUtils

class MineCardCaseAdapter : BaseMultiItemQuickAdapter<UserCardCaseBean, BaseViewHolder>() {

    companion object{
        const val TYPE_INDEX = 1
        const val TYPE_COMMON = 2
    }

    init {
        addItemType(TYPE_INDEX, R.layout.mine_item_card_case_index)
        addItemType(TYPE_COMMON, R.layout.mine_item_card_case)
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isIndex){
            TYPE_INDEX
        }else{
            TYPE_COMMON
        }
    }

    override fun convert(holder: BaseViewHolder, item: UserCardCaseBean) {
        when (holder.itemViewType) {
            TYPE_INDEX -> {
                if(getItemPosition(item) == 0){
                    holder.setGone(R.id.line_view, true)
                }else{
                    holder.setGone(R.id.line_view, false)
                }
                holder.setText(R.id.tv_index, item.firstLetter)
            }

            TYPE_COMMON -> {
                loadCircleImg(holder.getView(R.id.iv_avatar),GkUtils.getAvater(item.headImg), R.mipmap.icon_avatar_default_circle)
                // type 1 uses realName; every other value uses companyName.
                if (1 != item.type){
                    holder.setText(R.id.tv_name, item.companyName)
                }else{
                    holder.setText(R.id.tv_name, item.realName)
                }
                holder.setText(R.id.tv_phone, item.phoneNumber)
                holder.setText(R.id.tv_level, item.closeNum)
                // noDisturb 0 picks the notice3 drawable, and any other value picks notice2, so
                // each bind resets the icon on a reused row.
                holder.setBackgroundResource(R.id.imgNotice,if(item.noDisturb == 0)R.drawable.mine_card_notice3 else R.drawable.mine_card_notice2)
            }
        }
    }
}
