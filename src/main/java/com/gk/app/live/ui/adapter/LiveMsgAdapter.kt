/*
 * Shows live-room chat messages in a list built on the project's BaseAdapter, with a single view
 * type. Each row is a LiveMsgHolder. Binding either shows the bare content or prefixes it with a
 * colored sender name.
 */
package com.gk.app.live.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup

import com.gk.app.live.R
import com.gk.app.live.mvp.bean.LiveRoomMsgBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class LiveMsgAdapter(private val context: Context) :
    BaseAdapter<LiveRoomMsgBean, LiveMsgHolder>(context) {
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): LiveMsgHolder {
        return LiveMsgHolder(parent!!, R.layout.live_item_room_msg)
    }

    override fun bindCustomViewHolder(holder: LiveMsgHolder, position: Int) {
        val bean = getItem(position)
        if (TextUtils.isEmpty(bean.name)) {
            holder.roomMsgTv.text = bean.content
        } else {
            // A named message reads as name, full-width colon, then content. For name "Li" and
            // content "hi", the span runs from 0 to 3 and colors "Li：", which is the name plus the
            // colon.
            val temp = "${bean.name}：${bean.content}"
            val builder = SpannableStringBuilder(temp)
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#1E7DF4")),
                0,
                bean.name.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.roomMsgTv.text = builder
        }
    }

    /**
     * Adds one message after the present ones.
     */
    fun appendItem(item: LiveRoomMsgBean) {
        appendList(listOf(item))
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
