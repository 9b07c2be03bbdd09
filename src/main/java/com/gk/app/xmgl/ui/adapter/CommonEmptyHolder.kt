/*
 * Holder for an empty-state row. It binds the parent container, the title, the hint text and the
 * default image views by id when it is constructed, so callers can fill them in.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * @desc 通用空页面
 *
 */
class CommonEmptyHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var parentView: View = getView(R.id.xmgl_item_parent)
    var emptyTitle: TextView = getView(R.id.gkfwtc_empty_title)
    var emptyTvHint: TextView = getView(R.id.gkfwtc_empty_hint)
    var imgDefault: ImageView = getView(R.id.gkfwtc_empty_iv)

}
