/*
 * Looks up one row's image and three text views by id at construction, so an adapter can set them
 * directly. A missing id or mismatched widget type fails while building the holder.
 */
package com.gk.app.mine.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsUserMyLsPjHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    lateinit var head: ImageView
    lateinit var name: TextView
    lateinit var phone: TextView
    lateinit var tvSelect: TextView

    init {
        head = getView(R.id.iv_head) as ImageView
        name = getView(R.id.tv_name) as TextView
        phone = getView(R.id.tv_phone) as TextView
        tvSelect = getView(R.id.tv_select) as TextView
    }
}
