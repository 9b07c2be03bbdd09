/*
 * Binds message-center log entries to list rows. Each row is a MessageCenterHolder inflated from
 * one item layout and filled with the title, a formatted time and the content. The read flag picks
 * the text colors and whether msgRead is shown.
 */
package com.gk.app.gkdx.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.SmsLogsInfo
import com.gk.app.gkdx.ui.utils.showMessageTime
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class MessageCenterAdapter(context: Context) :
    BaseAdapter<SmsLogsInfo.LogDetailInfo, MessageCenterHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MessageCenterHolder {
        // The `!!` throws if the base adapter passes a null parent.
        return MessageCenterHolder(parent!!, R.layout.gkdx_item_message_center)
    }

    override fun bindCustomViewHolder(holder: MessageCenterHolder?, position: Int) {
        val info = getItem(position)
        holder?.apply {
            msgTitle.text = info.title
            // createdAt is text; toLongOrNull yields null for a missing or non-numeric value (for
            // example "abc"), and that null goes to showMessageTime as is.
            msgTime.text = showMessageTime(info.createdAt?.toLongOrNull())
            msgContent.text = info.content

            // Only 1 counts as read; 0, null or any other value takes the second branch. Both
            // branches set every color and the visibility, so a recycled holder never keeps a
            // previous row's look.
            if (info.isNoticed == 1) {//已读
                msgTitle.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF999999))
                msgTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF999999))
                msgContent.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF999999))
                msgRead.visibility = View.GONE
            } else {
                msgTitle.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF333333))
                msgTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
                msgContent.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
                msgRead.visibility = View.VISIBLE
            }

        }

    }

    /**
     * Every position reports type 0, so all rows share one holder kind.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

}
