/*
 * Holds the name TextView of an srls_item_lawyer_case row, which is looked up once at
 * construction.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsLawyerCaseHolder(parent: ViewGroup, layoutId: Int) :
    BaseHolder(parent, layoutId) {

    var tvName: TextView = getView(R.id.srls_item_tv_name) as TextView
}
