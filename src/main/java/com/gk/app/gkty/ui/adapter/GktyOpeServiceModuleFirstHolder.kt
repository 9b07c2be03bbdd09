/*
 * Holds one first-level tab row and looks up its clickable container, image and name views once,
 * when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeServiceModuleFirstHolder(parent: ViewGroup,@LayoutRes resId: Int) :
    BaseHolder(parent, resId) {
    var tabLayout: View = getView(R.id.ll_service)
    var tabImg: ImageView = getView(R.id.img_first_level)

    var tabName: TextView = getView(R.id.tv_first_level_name)
}
