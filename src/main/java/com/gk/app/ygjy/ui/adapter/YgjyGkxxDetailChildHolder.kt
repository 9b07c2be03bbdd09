/*
 * Caches the divider, key label and value label of one detail entry row when the holder is built.
 * The TextView casts throw if the layout uses those ids for another view type.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holder
 */
class YgjyGkxxDetailChildHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {

    var childTitleLine = getView<View>(R.id.ygjy_gkxx_title_line)
    var childContentKey = getView(R.id.ygjy_gkxx_content_key) as TextView
    var childContentValue = getView(R.id.ygjy_gkxx_content_value) as TextView
}
