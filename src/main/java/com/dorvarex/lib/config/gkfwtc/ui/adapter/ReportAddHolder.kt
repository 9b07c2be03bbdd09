/*
 * Recycler holder for the report list's add cell. It looks up the add parent view once, at
 * construction, from the given layout.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class ReportAddHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {
    var imgAddParent: View

    init {
        imgAddParent = getView(R.id.report_add_parent)
    }
}
