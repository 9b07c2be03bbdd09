/*
 * Shows UserCardCaseBean items either as letter headers or as card rows with a selection mark.
 * getItemViewType reads each bean's isIndex flag, and the base adapter inflates whichever layout
 * init registered for that type. convert then fills the header text and divider, or fills the
 * card's avatar, name and phone. It also sets the check mark's drawable and clickability from
 * isSelect.
 */
package com.gk.app.mine.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.gk.app.mine.utils.loadCircleImg
import com.dorvarex.lib.sdk.utils.GkUtils

class MineAddCardAdapter : BaseMultiItemQuickAdapter<UserCardCaseBean, BaseViewHolder>() {

    companion object{
        const val TYPE_INDEX = 1
        const val TYPE_COMMON = 2
    }

    init {
        // The header layout is the one MineCardCaseAdapter also uses, so both adapters bind the
        // same tv_index and line_view ids.
        addItemType(TYPE_INDEX, R.layout.mine_item_card_case_index)
        addItemType(TYPE_COMMON, R.layout.mine_item_add_card)
    }

    /**
     * Overrides the base type lookup with the isIndex flag, so only the two registered constants
     * are ever returned.
     */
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
                // Hides the divider only for a header that sits at index 0 of the data list.
                // Because getItemPosition looks the item up in the current list, the result
                // follows its present index.
                if(getItemPosition(item) == 0){
                    holder.setGone(R.id.line_view, true)
                }else{
                    holder.setGone(R.id.line_view, false)
                }
                holder.setText(R.id.tv_index, item.firstLetter)
            }

            TYPE_COMMON -> {
                loadCircleImg(holder.getView(R.id.iv_avatar),GkUtils.getAvater(item.headImg), R.mipmap.icon_avatar_default_circle)
                // type 1 shows the person's realName; any other value shows companyName.
                if (1 != item.type){
                    holder.setText(R.id.tv_name, item.companyName)
                }else{
                    holder.setText(R.id.tv_name, item.realName)
                }
                holder.setText(R.id.tv_phone, item.phoneNumber)

                // isSelect 0 shows an empty, clickable check. Values 1 and 2 show their own
                // drawables and make the check not clickable.
                when (item.isSelect){
                    0 ->{
                        holder.getView<AppCompatImageView>(R.id.select_check).setBackgroundResource(R.drawable.mine_check_false)
                        holder.getView<AppCompatImageView>(R.id.select_check).setClickable(true)
                    }
                    1 ->{
                        holder.getView<AppCompatImageView>(R.id.select_check).setBackgroundResource(R.drawable.mine_circle)
                        holder.getView<AppCompatImageView>(R.id.select_check).setClickable(false)
                    }
                    2 ->{
                        holder.getView<AppCompatImageView>(R.id.select_check).setBackgroundResource(R.drawable.mine_icon_default_ok)
                        holder.getView<AppCompatImageView>(R.id.select_check).setClickable(false)
                    }
                }
            }
        }
    }
}
