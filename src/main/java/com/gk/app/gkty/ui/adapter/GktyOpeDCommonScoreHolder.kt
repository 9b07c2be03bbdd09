/*
 * Holds a parent view plus a title text and a button text for a score list item, all fetched once
 * in init.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDCommonScoreHolder(parent: ViewGroup, @LayoutRes resId: Int) :
    BaseHolder(parent, resId) {

    var parentLayout:View
    var titleTv:TextView
    var btnTv:TextView

    init {

        parentLayout = getView<View>(R.id.opeitemd_score_parent)

        // With no type argument here, getView takes TextView from the field's declared type.
        titleTv = getView(R.id.applet_title_tv)
        btnTv = getView(R.id.applet_btn_tv)


    }
}
