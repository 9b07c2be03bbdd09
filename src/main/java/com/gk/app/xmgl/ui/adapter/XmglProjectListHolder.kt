/*
 * Caches the views of one project list row so a binder can fill them without further lookups.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglProjectListHolder : BaseHolder {
    lateinit var parentView: View
    lateinit var title: TextView
    lateinit var tvState: TextView
    lateinit var tvTime: TextView
    lateinit var tvName: TextView
    lateinit var imgHead: ImageView

    /**
     * Every lateinit field is assigned here through getView, so all six are ready as soon as
     * construction ends.
     */
    constructor(parent: ViewGroup, id: Int) : super(parent, id) {
        parentView = getView(R.id.xmgl_item_parent)
        title = getView(R.id.tv_title)
        tvState = getView(R.id.tv_state)
        tvTime = getView(R.id.tv_creat_time)
        tvName = getView(R.id.tv_pm_name)
        imgHead = getView(R.id.img_head)
    }

}
