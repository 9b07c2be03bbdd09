/*
 * Caches a recycler row's title and content text views, fetched once through getView when the
 * holder is constructed.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class ZxwcHolder(parent:ViewGroup, resId:Int):BaseHolder(parent, resId) {
    var item_title: TextView = getView(R.id.item_title)
    var item_content: TextView = getView(R.id.item_content)
}
