/*
 * Holds the views of a quick list item: a content text and a multi row with its own text and
 * image. init fills all five non-null fields once through getView with fixed R.id values, and
 * Kotlin requires each assignment to stay there.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDCommonQuickHolder(parent: ViewGroup, @LayoutRes resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout:View
    var contentTv:TextView
    var multiLayout:View
    var multiTv:TextView
    var multiIv:ImageView

    init {
        parentLayout = getView<View>(R.id.opeitemd_quick_parent)
        contentTv = getView<TextView>(R.id.opeitemd_quick_content_tv)
        multiLayout = getView<View>(R.id.opeitemd_quick_mul_layout)
        multiTv = getView<TextView>(R.id.opeitemd_quick_mul_tv)
        multiIv = getView<ImageView>(R.id.opeitemd_quick_mul_iv)
    }
}
