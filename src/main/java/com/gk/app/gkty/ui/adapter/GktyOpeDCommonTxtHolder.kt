/*
 * Holds the parent view and the content text of a plain text list item, each set once in init
 * through getView with its R.id.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDCommonTxtHolder(parent: ViewGroup, @LayoutRes resId: Int) :
    BaseHolder(parent, resId) {

    var parentLayout:View
    var contentTv:TextView

    init {
        parentLayout = getView<View>(R.id.opeitemd_txt_parent)
        contentTv = getView<TextView>(R.id.opeitemd_txt_content_tv)
    }
}
