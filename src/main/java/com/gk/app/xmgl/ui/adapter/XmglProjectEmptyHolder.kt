/*
 * Holds the views of the empty-list placeholder row, looked up by id once at construction for the
 * list adapter's bindEmptyView.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglProjectEmptyHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    /**
     * Kept as a plain, uncast View; the list adapter never touches it.
     */
    var parentView: View = getView(R.id.xmgl_item_parent)
    var emptyTitle: TextView = getView(R.id.gkfwtc_empty_title) as TextView
    var emptyTvHint: TextView = getView(R.id.gkfwtc_empty_hint) as TextView
    var imgDefault: ImageView = getView(R.id.gkfwtc_empty_iv) as ImageView
}
