/*
 * Holds the views of one live-stream list row, each looked up by id when the holder is built. An
 * adapter can then bind the images, user name and status text directly. Every field here is a var
 * typed by its declaration, with no as casts.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

class MineOpeLIVEHolder2(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var live_item_player: ImageView = getView(R.id.live_item_player)
    var live_zbz: ImageView = getView(R.id.live_zbz)
    var go_live_ll: LinearLayout = getView(R.id.go_live_ll)
    var async: CircleImageView = getView(R.id.async)
    var zp_usernameTv: TextView = getView(R.id.zp_usernameTv)
    var zp_img: ImageView = getView(R.id.zp_img)
    var zb_status: TextView = getView(R.id.zb_status)
    var parentView: RelativeLayout = getView(R.id.parentView)

}
