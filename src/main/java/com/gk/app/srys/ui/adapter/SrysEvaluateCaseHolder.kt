/*
 * Holds a row's name TextView, looked up once at construction so binding only sets its text.
 */
package com.gk.app.srys.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrysEvaluateCaseHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var tvName: TextView

    init {
        tvName  = getView(R.id.srys_item_tv_name) as TextView
    }

}
