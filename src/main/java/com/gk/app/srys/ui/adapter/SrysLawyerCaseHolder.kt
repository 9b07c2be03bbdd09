/*
 * Looks up one row's name text view by id once, at construction, so binding code can set its text
 * directly.
 */
package com.gk.app.srys.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrysLawyerCaseHolder(parent: ViewGroup, resId:Int):BaseHolder(parent, resId) {

    lateinit var tvName: TextView

    init {
        tvName = getView(R.id.srys_item_tv_name)
    }
}
