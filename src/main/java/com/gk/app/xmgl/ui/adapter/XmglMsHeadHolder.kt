/*
 * Keeps references to the views of a header row, looked up once when the holder is built so that
 * binding code can fill them without searching the layout again on every bind. Each property is a
 * non-null var set in the init block from getView with a layout id. Text and image views are cast
 * to their types, and container views stay plain Views.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglMsHeadHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var itemBgV: View
    var itemTvProState: TextView
    var itemTvProName: TextView
    var itemTvProDescc: TextView

    var itemLayoutUser: View
    var itemIvUserHead: ImageView
    var itemTvUserName: TextView
    var itemIvUserOpe: ImageView

    var itemLayoutSTime: View
    var itemTvSTime: TextView
    var itemIvSTimeOpe: ImageView

    var itemLayoutETime: View
    var itemTvETime: TextView
    var itemIvETimeOpe: ImageView

    var itemTvLcbCreate: TextView

    /**
     * Kotlin needs every non-null property without an initializer to be set here. Each cast throws
     * ClassCastException if the layout's view with that id has another type, so the layout and
     * these casts must match.
     */
    init {
        // Without a cast, any view type in the layout works for this field and the other container
        // fields.
        itemBgV = getView(R.id.bg_status)
        itemTvProState = getView(R.id.tv_pro_state) as TextView
        itemTvProName = getView(R.id.tv_pro_name) as TextView
        itemTvProDescc = getView(R.id.tv_pro_desc) as TextView

        itemLayoutUser = getView(R.id.layout_xmjl)
        itemIvUserHead = getView(R.id.iv_user_head) as ImageView
        itemTvUserName = getView(R.id.tv_user_name) as TextView
        itemIvUserOpe = getView(R.id.iv_user_ope) as ImageView

        itemLayoutSTime = getView(R.id.layout_start_time)
        itemTvSTime = getView(R.id.tv_stime) as TextView
        itemIvSTimeOpe = getView(R.id.iv_stime_ope) as ImageView

        itemLayoutETime = getView(R.id.layout_end_time)
        itemTvETime = getView(R.id.tv_etime) as TextView
        itemIvETimeOpe = getView(R.id.iv_etime_ope) as ImageView

        itemTvLcbCreate = getView(R.id.tv_lcb_create) as TextView
    }
}
