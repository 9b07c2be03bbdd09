/*
 * Holds a node detail header with two groups of views. The first has avatar, name, role, time and
 * state, the second has only time and state, and a tag list sits beside them.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeDHeadHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var vHead1:View = getView(R.id.rv_head1)
    var ivUserHead:ImageView= getView(R.id.iv_user_head)
    var tvName:TextView= getView(R.id.tv_name)

    var tvRole:TextView= getView(R.id.tv_role)
    var tvTime:TextView= getView(R.id.tv_time)
    var tvState:TextView= getView(R.id.tv_state)

    var vHead2:View= getView(R.id.rv_head2)
    var tvTime2:TextView= getView(R.id.tv_time2)
    var tvState2:TextView= getView(R.id.tv_state2)

    /**
     * Only a reference to the nested tag list is kept here, and no adapter or layout manager is
     * attached by this holder.
     */
    var tagRv: RecyclerView = getView<RecyclerView>(R.id.rv_tag)
}
