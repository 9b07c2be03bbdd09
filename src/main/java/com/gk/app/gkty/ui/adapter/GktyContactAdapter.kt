/*
 * Shows a contact list that mixes letter index rows and contact rows in one RecyclerView. Init
 * registers a layout for each of the two types, getItemViewType picks the type per position from
 * the bean's isIndex flag, and convert switches on holder.itemViewType to fill the matching
 * layout. Contact rows show a selection check, a circular avatar, an optional position line and
 * the name.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyContactBean
import com.gk.app.gkty.ui.utils.loadCircleImg

class GktyContactAdapter : BaseMultiItemQuickAdapter<GktyContactBean, BaseViewHolder>() {

    init {
        addItemType(TYPE_INDEX, R.layout.gkty_item_contact_index)
        addItemType(TYPE_COMMON, R.layout.gkty_item_contact)
    }

    /**
     * The type comes only from isIndex, so it must return TYPE_INDEX or TYPE_COMMON, the two
     * values registered in init.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isIndex) TYPE_INDEX else TYPE_COMMON
    }

    override fun convert(holder: BaseViewHolder, item: GktyContactBean) {
        when (holder.itemViewType) {
            TYPE_INDEX -> holder.setText(R.id.tv_index, item.firstLetter)
            TYPE_COMMON -> {
                val view = holder.getView<ImageView>(R.id.iv_select)
                // A forbidden contact always shows the forbid drawable, whatever isSelected holds.
                if (item.isForbid) {
                    view.setBackgroundResource(R.drawable.gkty_check_forbid)
                } else {
                    view.setBackgroundResource(if (item.isSelected) R.drawable.gkty_check_select else R.drawable.gkty_check_default)
                }
                val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                // A null or empty avatar sets the default image directly instead of going through
                // loadCircleImg.
                if (item.avatar.isNullOrEmpty()) {
                    ivAvatar.setImageResource(R.mipmap.icon_avatar_default)
                } else {
                    loadCircleImg(ivAvatar, item.avatar, R.mipmap.icon_avatar_default)
                }
                // Hidden for null or empty text; both branches set visibility because rows are
                // reused.
                if (item.position.isNullOrEmpty()) {
                    holder.setGone(R.id.tv_position, true)
                } else {
                    holder.setGone(R.id.tv_position, false)
                    holder.setText(R.id.tv_position, item.position)
                }
                holder.setText(R.id.tv_name, item.name)

            }

        }
    }

    companion object {
        const val TYPE_INDEX = 1
        const val TYPE_COMMON = 2
    }
}
