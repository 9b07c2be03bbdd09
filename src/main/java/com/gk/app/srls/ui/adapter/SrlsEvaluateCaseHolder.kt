/*
 * Looks up srls_item_tv_name once, when the row holder is created, for reuse on every bind.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsEvaluateCaseHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var tvName: TextView = getView(R.id.srls_item_tv_name) as TextView
}
