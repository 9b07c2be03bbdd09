/*
 * Finds the title and choice icon views of a retained-role row once at construction so
 * bindCustomViewHolder can write to them directly.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 留守角色列表holder
 */
class GktySelectRetainedRoleHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var tvName: TextView
    var imgChoice: ImageView

    init {
        tvName = getView(R.id.tv_title) as TextView
        imgChoice = getView(R.id.iv_select_choice) as ImageView
    }
}
