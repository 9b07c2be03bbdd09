/*
 * Holds nine views of one list row, each fetched by id once through BaseHolder.getView and kept in
 * a val for binding code to fill.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

class MineINTERRUPTIONHolder2 (parent: ViewGroup, resId: Int) : BaseHolder(
    parent, resId
) {

    /**
     * Fields are filled in declaration order while the holder is constructed, from the layout
     * whose resId is passed to BaseHolder.
     */
    val part_view: RelativeLayout = getView(R.id.part_view)
    val async: CircleImageView = getView(R.id.async)
    val gz: TextView = getView(R.id.gz)
    val user_name: TextView = getView(R.id.user_name)
    val live_statue: TextView = getView(R.id.live_statue)
    val live_time:TextView = getView(R.id.live_time)
    val async1: CircleImageView = getView(R.id.async1)
    val zp_usernameTv: TextView = getView(R.id.zp_usernameTv)
    val zb_status: TextView = getView(R.id.zb_status)
}
