/*
 * Holds the views of a node list header row: status icon and line, a card showing name, state and
 * time, and a user avatar and name block, each looked up by id once at construction for the
 * adapter to fill.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeLHeadHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var vParent: View = getView(R.id.v_parent)
    var ivStatus: ImageView = getView(R.id.iv_status)
    var vLine: View = getView(R.id.v_line)

    var rlCard: View = getView(R.id.rl_card)
    var tvCardName: TextView = getView(R.id.tv_card_name)
    var tvCardState: TextView = getView(R.id.tv_card_state)
    var tvCardTime: TextView = getView(R.id.tv_card_time)

    var clUserHead: View = getView(R.id.cl_user)
    var ivUserHead: ImageView = getView(R.id.iv_user_head)
    var tvUserName: TextView = getView(R.id.tv_user_name)
}
