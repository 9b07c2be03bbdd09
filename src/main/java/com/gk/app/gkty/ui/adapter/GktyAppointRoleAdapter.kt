/*
 * Shows selectable role chips whose background and text color follow each item's isSelect flag.
 * Tapping a chip flips only that item's flag and rebinds every row, so any number of roles can be
 * selected at once and the selection lives in the data list.
 */
package com.gk.app.gkty.ui.adapter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyVauleBean
import com.dorvarex.lib.sdk.ktext.click

class GktyAppointRoleAdapter :
    BaseQuickAdapter<GktyVauleBean, BaseViewHolder>(R.layout.gkty_item_appoint_role_select_item) {

    override fun convert(holder: BaseViewHolder, item: GktyVauleBean) {
        val nameTv = holder.getView<TextView>(R.id.name_tv)
        val view = holder.getView<LinearLayout>(R.id.parentView)

        if (item.isSelect) {
            view.setBackgroundResource(R.drawable.gkty_bg_10corner_4f77fa_stroke)
            nameTv.setTextColor(Color.parseColor("#ff4f77fa"))
        } else {
            view.setBackgroundResource(R.drawable.gkty_bg_10corner_f2f5f8)
            nameTv.setTextColor(Color.parseColor("#ff6F7886"))
        }

        view.click {
            item.isSelect = !item.isSelect
            // Rebinds all rows so the tapped chip repaints; the other items' flags are untouched.
            notifyDataSetChanged()
        }

        nameTv.setText(item.name)
    }
}
