/*
 * Holds five views of one list row, each fetched by id once in the constructor and kept in a val.
 * Their names match five of the fields in MineINTERRUPTIONHolder2.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

class MineLIVEENDHolder2 (parent: ViewGroup, resId: Int) : BaseHolder(
parent, resId
) {

    val async: CircleImageView = getView(R.id.async)
    val gz: TextView = getView(R.id.gz)
    val user_name: TextView = getView(R.id.user_name)
    val live_statue: TextView = getView(R.id.live_statue)
    val live_time:TextView = getView(R.id.live_time)
}
