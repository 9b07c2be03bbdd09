/*
 * Caches the three views of a tab title item, looked up in init with getView after the BaseHolder
 * constructor; only tabName is cast, to TextView.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsTabTitleHolder : BaseHolder {
    constructor(
        parent: ViewGroup,
        resId: Int
    ) : super(parent, resId) {
    }

    var tabLayout: View
    var tabV: View
    var tabName: TextView
    init {
        tabLayout = getView(R.id.srls_tab_layout)
        tabV = getView(R.id.srls_tab_name_v)
        tabName = getView(R.id.srls_tab_name) as TextView
    }
}
