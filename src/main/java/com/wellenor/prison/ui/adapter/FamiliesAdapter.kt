/*
 * Multi-type list of prisoner family members split into an attendee list and a blacklist, each
 * introduced by a tip header row. The adapter picks a layout by item type: both member types share
 * item_families and both headers share item_families_tip. convert then fills each row according to
 * helper.itemViewType.
 */
package com.wellenor.prison.ui.adapter

import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.PrisonerFamilyInfo
import com.wellenor.prison.ui.adapter.supAdapter.SupBaseMultiItemQuickAdapter

class FamiliesAdapter(datas: MutableList<PrisonerFamilyInfo>) : SupBaseMultiItemQuickAdapter<PrisonerFamilyInfo, BaseViewHolder>(datas) {

    init {
        addItemType(WHITE_LIST_LAYOUT, R.layout.item_families)
        addItemType(BLACK_LIST_LAYOUT, R.layout.item_families)
        addItemType(TIP_LAYOUT, R.layout.item_families_tip)
        addItemType(TIP_LAYOUT_BLACK, R.layout.item_families_tip)
    }

    override fun convert(helper: BaseViewHolder, item: PrisonerFamilyInfo) {
        when (helper.itemViewType) {
            WHITE_LIST_LAYOUT -> {
                val info = item.prisonerFamily
                helper.setText(R.id.tv_name, info?.text)
                val view = helper.getView<View>(R.id.cb_family) as CheckBox
                // The checkbox mirrors isCheck and falls back to unchecked when the family record
                // or its flag is null.
                view.isChecked = if (info != null && info.isCheck != null) info.isCheck!! else false
                val color: Int
                // Type 0 members are shown in dark blue. Any other type is text_gray when
                // faceStatus is 1 and gray_light otherwise, which includes a null record, since a
                // null type and null faceStatus both fall through to gray_light.
                color = if (info?.type == 0) {
                    ContextCompat.getColor(context, R.color.dark_blue)
                } else {
                    val faceStatus = item.prisonerFamily?.faceStatus
                    if (faceStatus == 1) ContextCompat.getColor(context, R.color.text_gray) else ContextCompat.getColor(context, R.color.gray_light)
                }
                helper.setTextColor(R.id.tv_name, color)
            }
            BLACK_LIST_LAYOUT -> {
                val info_blackList = item.prisonerFamily
                helper.setText(R.id.tv_name, info_blackList?.text)
                // Blacklisted members are always drawn grey with a forced-unchecked checkbox on a
                // grey background, whatever their isCheck value.
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.gray_light))
                val checkBox = helper.getView<View>(R.id.cb_family) as CheckBox
                checkBox.isChecked = false
                helper.setBackgroundResource(R.id.cb_family, R.drawable.un_checked_gray)
            }
            TIP_LAYOUT_BLACK -> {
                helper.setText(R.id.tv_family_type, "黑名单")
            }
            TIP_LAYOUT -> {
                helper.setText(R.id.tv_family_type, "参会人员")
            }
        }
    }


    override fun payload(helper: BaseViewHolder, item: PrisonerFamilyInfo?, payloads: List<Any>) {
    }

    companion object {
        /**
         * View type ids compared against helper.itemViewType; a row whose type matches none of
         * them is left unfilled by convert.
         */
        const val WHITE_LIST_LAYOUT = 1
        const val BLACK_LIST_LAYOUT = 2
        const val TIP_LAYOUT = 3
        const val TIP_LAYOUT_BLACK = 4
    }
}
