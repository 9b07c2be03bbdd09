/*
 * Holds the views of one message-center row, looked up by id once when the holder is built so the
 * adapter can bind them directly.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 *消息中心
 */
class MessageCenterHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    /**
     * The casts throw if a layout id names a view that is not a TextView.
     */
    var msgTitle: TextView = getView(R.id.message_title_text) as TextView
    var msgTime: TextView = getView(R.id.message_time_text) as TextView
    var msgContent: TextView = getView(R.id.message_content_text) as TextView
    var msgGroup: View = getView(R.id.message_group)
    var msgRead: View = getView(R.id.msg_layout_read)
    var msgDelete: View = getView(R.id.msg_layout_delete)
}
