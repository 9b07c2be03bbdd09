/*
 * Holds the parent view and the time text of a sign list item; init fills both once through
 * getView, and both must stay assigned there because neither has an initializer.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDCommonSignHolder(parent: ViewGroup, @LayoutRes resId: Int) :
    BaseHolder(parent, resId) {

    var parentLayout:View
    var timeTv:TextView

    init {
        parentLayout = getView<View>(R.id.opeitemd_sign_parent)
        timeTv = getView<TextView>(R.id.opeitemd_sign_time)
    }
}
