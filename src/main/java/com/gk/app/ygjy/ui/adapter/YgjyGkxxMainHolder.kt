/*
 * Caches the clickable row container and its label for one entry. The label cast throws if
 * item_text is not a TextView.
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
class YgjyGkxxMainHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {

    var serviceLayout = getView<View>(R.id.item_layout)
    var serviceName = getView(R.id.item_text) as TextView
}
