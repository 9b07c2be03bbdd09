/*
 * Caches the views of one service item, looked up once through BaseHolder's getView when the
 * holder is created, so binding code can set the layout, images and text directly without repeated
 * lookups.
 */
package com.dorvarex.lib.config.gkfwtc.ui.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class ServiceModuleHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var serviceLayout: View = getView(R.id.service_layout)
    var serviceImage: ImageView = getView(R.id.service_image)
    var shortCutImage: ImageView = getView(R.id.service_image_shortcut)
    var serviceBottomBg: ImageView = getView(R.id.gkfwtc_bottom_img)
    var serviceText: TextView = getView(R.id.service_text)

}
