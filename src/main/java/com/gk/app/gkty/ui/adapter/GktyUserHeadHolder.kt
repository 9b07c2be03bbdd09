/*
 * Holds the header row's avatar image, name text and role RecyclerView, looked up once in init so
 * each bind reuses them; a view of another type at one of these ids fails the cast.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyUserHeadHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {
    var headIv: ImageView
    var nameTv: TextView
    var roleRv: RecyclerView

    init {
        headIv = getView(R.id.gkty_item_head) as ImageView
        nameTv = getView(R.id.gkty_item_name) as TextView
        roleRv = getView(R.id.gkty_item_role_rv) as RecyclerView
    }
}
