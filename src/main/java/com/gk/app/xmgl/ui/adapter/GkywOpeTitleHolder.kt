/*
 * Holder for a title row in a list. It binds a title container, a separate view and the name text
 * by id.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkywOpeTitleHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId){
    var titleLayout: View = getView(R.id.tab_title_name_layout)
    var titleV: View = getView(R.id.view)
    var titleName: TextView = getView(R.id.tv_name)
}
