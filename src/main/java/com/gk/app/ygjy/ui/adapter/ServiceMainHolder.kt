/*
 * Looks up the service row's container, icon and label once, when the holder is created, so every
 * bind reuses them. The casts throw if the layout ids point at other view types.
 */
package com.gk.app.ygjy.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holder
 */
class ServiceMainHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {

    var serviceLayout = getView<View>(R.id.service_layout)
    var serviceIcon = getView(R.id.service_image) as ImageView
    var serviceName = getView(R.id.service_text) as TextView
}
