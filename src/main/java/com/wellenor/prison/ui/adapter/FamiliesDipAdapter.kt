/*
 * Builds the same two-list family layout as rounded cards: attendee and blacklist rows use
 * item_families_dip, and headers use item_families_tip. Besides text and checkbox state, each
 * member row works out from its adapter position whether it is the first, last or only row of its
 * list. It then picks a fully rounded, top-rounded or bottom-rounded background and shows or hides
 * its divider to match. The position arithmetic assumes two rows come before the first attendee
 * row and exactly one row sits between the last attendee and the first blacklisted member.
 */
package com.wellenor.prison.ui.adapter

import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.PrisonerFamilyDipInfo
import com.wellenor.prison.ui.adapter.supAdapter.SupBaseMultiItemQuickAdapter

class FamiliesDipAdapter(datas: MutableList<PrisonerFamilyDipInfo>) : SupBaseMultiItemQuickAdapter<PrisonerFamilyDipInfo, BaseViewHolder>(datas) {

    init {
        addItemType(WHITE_LIST_LAYOUT, R.layout.item_families_dip)
        addItemType(BLACK_LIST_LAYOUT, R.layout.item_families_dip)
        addItemType(TIP_LAYOUT_WHITE, R.layout.item_families_tip)
        addItemType(TIP_LAYOUT_BLACK, R.layout.item_families_tip)
    }

    override fun convert(helper: BaseViewHolder, item: PrisonerFamilyDipInfo) {
        when (helper.itemViewType) {
            WHITE_LIST_LAYOUT -> {
                val info = item.attendee
                helper.setText(R.id.tv_name, info?.familyName)
                val view = helper.getView<View>(R.id.cb_family) as CheckBox
                view.isChecked = if (info?.isCheck != null)  info.isCheck!!   else false

                // Counted over the whole data list on every bind, so the first and last checks
                // follow list changes without any stored state.
                val listSize = data.count {
                    it.itemType == WHITE_LIST_LAYOUT
                }
                // The first attendee row is position 2 and the last is listSize + 1; with three
                // attendees at positions 2, 3 and 4, the last is 4. With one attendee both cases
                // match position 2, and the first branch wins, giving the fully rounded card with
                // no divider.
                when (helper.layoutPosition) {
                    2 -> {
                        if (listSize == 1){
                            helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_dip_gray)
                            helper.setVisible(R.id.v_bottom_line,false)
                        }else{
                            helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_dip_gray_top)
                            helper.setVisible(R.id.v_bottom_line,true)
                        }
                    }
                    listSize+1 -> {
                        helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_dip_gray_bottom)
                        helper.setVisible(R.id.v_bottom_line,false)
                    }
                    else ->{
                        helper.setVisible(R.id.v_bottom_line,true)
                    }
                }
            }
            BLACK_LIST_LAYOUT -> {
                val info_blackList = item.attendee
                helper.setText(R.id.tv_name, info_blackList?.familyName)
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(helper.itemView.context, R.color.gray_light))
                val checkBox = helper.getView<View>(R.id.cb_family) as CheckBox
                checkBox.isChecked = false
                // A blacklisted row ignores the attendee's isCheck and always shows an unchecked
                // grey box.
                helper.setBackgroundResource(R.id.cb_family, R.drawable.un_checked_gray)

                val whiteListSize = data.count {
                    it.itemType == WHITE_LIST_LAYOUT
                }
                val blackListSize = data.count {
                    it.itemType == BLACK_LIST_LAYOUT
                }
                // Blacklist rows start three rows after the attendees. For example, three
                // attendees and two blacklisted members put the first at 3 + 3 = 6 and the last at
                // 3 + 2 + 2 = 7; with a single blacklisted member both cases coincide and the
                // first branch wins.
                when (helper.layoutPosition) {
                    whiteListSize+3 -> {
                        if (blackListSize == 1){
                            helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_dip_gray)
                            helper.setVisible(R.id.v_bottom_line,false)
                        }else{
                            helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_dip_gray_top)
                            helper.setVisible(R.id.v_bottom_line,true)
                        }
                    }
                    whiteListSize+blackListSize+2 -> {
                        helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_dip_gray_bottom)
                        helper.setVisible(R.id.v_bottom_line,false)
                    }
                    else ->{
                        helper.setVisible(R.id.v_bottom_line,true)
                    }
                }
            }
            TIP_LAYOUT_WHITE -> {
                helper.setText(R.id.tv_family_type, "参会人员")
            }
            TIP_LAYOUT_BLACK -> {
                helper.setText(R.id.tv_family_type, "黑名单")
            }
        }
    }


    override fun payload(helper: BaseViewHolder, item: PrisonerFamilyDipInfo?, payloads: List<Any>) {
    }

    companion object {
        /**
         * Ids 111 to 114 differ from FamiliesAdapter's 1 to 4, so the item types of the two
         * adapters do not overlap.
         */
        const val WHITE_LIST_LAYOUT = 111
        const val BLACK_LIST_LAYOUT = 112
        const val TIP_LAYOUT_WHITE = 113
        const val TIP_LAYOUT_BLACK = 114
    }
}
