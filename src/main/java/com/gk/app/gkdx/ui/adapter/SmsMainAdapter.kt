/*
 * Binds list items into a single kind of row. It fills the name, the time, an unread badge, a
 * preview chosen by message type and a failure icon. Rows are created by createCustomViewHolder
 * and filled per position by bindCustomViewHolder. Taps are forwarded to onItemClick.
 */
package com.gk.app.gkdx.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.SmsMsgsInfo
import com.dorvarex.lib.config.gkfwtc.utils.showMsgNumBadge
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SmsMainAdapter(context: Context) : BaseAdapter<SmsMsgsInfo.MsgDetailInfo, SmsMainHolder>(context) {


    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. That only
     * happens when a row is clicked.
     */
    lateinit var onItemClick: (SmsMsgsInfo.MsgDetailInfo) -> Unit

    /**
     * Every position reports type 0, so all rows use one holder class.
     */
    override fun getCustomViewType(position: Int): Int = 0

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SmsMainHolder =
            SmsMainHolder(parent!!, R.layout.gkdx_item_sms_main)

    override fun bindCustomViewHolder(holder: SmsMainHolder, position: Int) {
        val item = getItem(position)
        holder.getSmsName().text = item.name
        holder.getSmsTime().text = item.createdAt ?: ""
        showMsgNumBadge(item.isNoticedNum, holder.getSmsMainNum())
        // Example: messageType 2 shows the image placeholder instead of content. Values 3, 4 and
        // any other unlisted value fall to the unknown-message label.
        when (item.messageType) {
            1 -> {
                holder.getSmsContent().text = item.content
            }
            2 -> {
                holder.getSmsContent().text = "[图片]"
            }
            5 -> {
                holder.getSmsContent().text = "[语音]"
            }
            6 -> {
                holder.getSmsContent().text = "[视频]"
            }
            7 -> {
                holder.getSmsContent().text = "[模板短信]"
            }
            8 -> {
                holder.getSmsContent().text = "[明信片]"
            }
            else -> {
                holder.getSmsContent().text = "[未知消息]"
            }
        }
        // Both branches set visibility because holders are reused. Without the GONE branch, a
        // recycled row could keep a previous item's failure icon.
        if ("DENIED" == item.status){//发送失败
            holder.getSmsState().visibility = View.VISIBLE
            holder.getSmsState().setImageResource(R.mipmap.gkdx_icon_state_fail)
        } else {
            holder.getSmsState().visibility = View.GONE
        }
        holder.getSmsGroup().setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    fun setOnItemClickListener(onItemClick: (SmsMsgsInfo.MsgDetailInfo) -> Unit) {
        this.onItemClick = onItemClick
    }

}
