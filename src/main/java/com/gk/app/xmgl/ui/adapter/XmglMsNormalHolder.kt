/*
 * Keeps references to the views of a normal row, looked up once when the holder is built so that
 * binding code can read them from properties. Each property is set in the init block from getView
 * with a layout id. Text and image views are cast to their types, and container views stay plain
 * Views.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglMsNormalHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var itemLayoutMs : View
    var itemTvLcbName : TextView
    var itemTvLcbState : TextView
    var itemLayoutLcbState : View
    var itemIvLcbState : ImageView
    var itemTvLcbDesc : TextView
    var itemTvEndTime : TextView
    var itemIvUserHead : ImageView
    var itemTvUserName : TextView
    var itemTvSucTime : TextView
    var itemLayoutLast : View

    /**
     * A cast fails with ClassCastException if the layout's view with that id is of another type.
     */
    init {
        itemLayoutMs = getView(R.id.layout_ms)
        itemTvLcbName = getView(R.id.tv_lcb_name) as TextView
        itemTvLcbState = getView(R.id.tv_lcb_state) as TextView
        itemLayoutLcbState = getView(R.id.layout_state)
        itemIvLcbState = getView(R.id.iv_lcb_state) as ImageView
        itemTvLcbDesc = getView(R.id.tv_lcb_desc) as TextView
        itemTvEndTime = getView(R.id.tv_end_time) as TextView
        itemIvUserHead = getView(R.id.iv_user_head) as ImageView
        itemTvUserName = getView(R.id.tv_user_name) as TextView
        itemTvSucTime = getView(R.id.tv_suc_time) as TextView
        itemLayoutLast = getView(R.id.layout_last)
    }
}
