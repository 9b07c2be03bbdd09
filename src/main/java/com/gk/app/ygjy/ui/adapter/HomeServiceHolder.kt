/*
 * Holds one service row's views, looked up once when the holder is built; the casts throw
 * ClassCastException if the layout's ids point at other view types.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class HomeServiceHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId) {

    var serviceLayout = getView<View>(R.id.service_layout)
    var serviceIcon = getView<View>(R.id.service_image) as ImageView
    var serviceName = getView<View>(R.id.service_text) as TextView
}
