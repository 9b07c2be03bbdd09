/*
 * Holds the views of a header row, each looked up by id through getView once at construction so
 * binding code reuses the same references.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeDHeadHolder(parent: ViewGroup, resId:Int): BaseHolder(parent, resId) {
    /**
     * First header block, whose time and state text go in tvTime and tvState.
     */
    var vHead1: View= getView(R.id.rv_head1)
    var ivUserHead: ImageView = getView(R.id.iv_user_head)
    var tvName: TextView = getView(R.id.tv_name)
    var tvRole: TextView = getView(R.id.tv_role)
    var tvTime: TextView = getView(R.id.tv_time)
    var tvState: TextView = getView(R.id.tv_state)
    /**
     * Second header block, with its own time and state views.
     */
    var vHead2: View= getView(R.id.rv_head2)
    var tvTime2: TextView = getView(R.id.tv_time2)
    var tvState2: TextView = getView(R.id.tv_state2)
    var tagRv: RecyclerView= getView(R.id.rv_tag)



}
