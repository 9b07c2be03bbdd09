/*
 * Holds a row's selection icon, clickable layout, avatar and name views, each looked up once by id
 * when the holder is built so binds reuse them.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

import io.rong.imkit.widget.AsyncImageView

class SrlsSelectMailListHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var ivSelectChoice: ImageView = getView(R.id.iv_select_choice)

    var con_layout: ConstraintLayout = getView(R.id.con_layout)
    var ivAvaterChoice: AsyncImageView = getView(R.id.iv_avater_choice)
    var name: TextView = getView(R.id.tv_name_choice)

}
