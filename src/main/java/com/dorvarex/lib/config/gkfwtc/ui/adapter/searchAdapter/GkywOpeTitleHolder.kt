/*
 * Holds the three views of a tab title row, each looked up by id once at construction: the
 * clickable container, the selection indicator and the title text, all set by GkTitleAdapter.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkywOpeTitleHolder(parent: ViewGroup,  resId: Int) :
    BaseHolder(parent, resId) {
    var titleLayout : View = getView<View>(R.id.tab_title_name_layout)
    var titleV : View = getView<View>(R.id.view)
    var titleName : TextView = getView<TextView>(R.id.tv_name)
}
