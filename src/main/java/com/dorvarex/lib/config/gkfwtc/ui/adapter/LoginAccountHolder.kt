/*
 * Holds the four views of a login-account row, each looked up once by id when the holder is
 * constructed, so LoginAccountAdapter can fill them on every bind without repeating the lookups.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class LoginAccountHolder(parent: ViewGroup, resId: Int) : BaseHolder(
    parent, resId
) {

    var parentView: View = getView(R.id.item_parent)
    var headIv: ImageView = getView(R.id.item_head)
    var nameTv: TextView = getView(R.id.item_name)
    var roleTv: TextView = getView(R.id.item_role)

}
