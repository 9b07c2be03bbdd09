/*
 * Holds the simple service cell's views, looked up once at construction from the layout that
 * BaseHolder inflates. That layout must contain service_layout, service_image and service_text.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SimpleServiceModuleHolder(parent: ViewGroup, layoutResId: Int) : BaseHolder(parent, layoutResId) {

    /**
     * This view is the tap target that SimpleServiceModuleAdapter wires up.
     */
    var serviceLayout: View = getView<View>(R.id.service_layout)

    var serviceImage: ImageView = getView<ImageView>(R.id.service_image)

    var serviceText: TextView = getView<TextView>(R.id.service_text)
}
