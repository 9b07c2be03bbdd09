/*
 * Holds one reply row's avatar image plus its name, role, content and time texts, each assigned
 * once through getView when the holder is constructed.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeDReplyHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var ivUserHead: ImageView = getView(R.id.iv_user_head)
    var tvName: TextView = getView(R.id.tv_name)
    var tvRole: TextView = getView(R.id.tv_role)
    var tvContent: TextView = getView(R.id.tv_content)

    var tvTime: TextView = getView(R.id.tv_time)
}
