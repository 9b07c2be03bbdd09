/*
 * Holds one member row's head image, name text and delete image, each assigned once through
 * getView when the holder is constructed.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyMemberHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var imgHead: ImageView = getView(R.id.img_member_head)
    var tvName: TextView = getView(R.id.tv_member_name)
    var imgDelete: ImageView = getView(R.id.img_delete)
}
