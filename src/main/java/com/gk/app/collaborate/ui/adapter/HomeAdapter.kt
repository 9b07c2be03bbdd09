/*
 * Binds one row per terminal, showing its amount, expiry date and number, plus an icon picked from
 * its meeting status. The amount views are hidden for a zero amount.
 */
package com.gk.app.collaborate.ui.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.HomeEntity

class HomeAdapter(data: MutableList<HomeEntity>) :
    BaseQuickAdapter<HomeEntity, BaseViewHolder>(R.layout.collaborate_item_home, data) {

    override fun convert(helper: BaseViewHolder, item: HomeEntity) {
        // Only the exact status "无会见" picks the not-meeting icon. Any other value, including null,
        // shows the meeting icon.
        val image = if (item.status == "无会见") {
            R.drawable.collaborate_ic_not_meeting
        } else {
            R.drawable.collaborate_ic_meeting
        }

        // Only the exact string "00.00" hides the amount. Both branches set visibility because
        // holders are reused and would otherwise keep an earlier row's state. GONE removes the
        // title's space, while INVISIBLE keeps the amount's space.
        if (item.amount == "00.00") {
            helper.getView<TextView>(R.id.tv_amount_title).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_amount).visibility = View.INVISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_amount_title).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_amount).visibility = View.VISIBLE
        }
        helper.setText(R.id.tv_amount, item.amount)
            .setText(R.id.tv_expiry_date, item.expiryDate)
            .setText(R.id.tv_terminal_id, context.getString(R.string.collaborate_terminal_number) + item.terminalId)
            .setImageResource(R.id.iv_terminal_state, image)
    }

}
