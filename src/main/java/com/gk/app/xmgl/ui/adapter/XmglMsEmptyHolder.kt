/*
 * Holds the empty-list row and looks up the one description view that XmglMsAdapter shows or
 * hides.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglMsEmptyHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var itemEmptyDesc: View = getView(R.id.tv_empty_desc)
}
