/*
 * Holds one repair label row and looks up its tv_label text view once, when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeRepairLabelHolder(parent: ViewGroup, @LayoutRes resId: Int) :
    BaseHolder(parent,resId) {
     var tvLabel: TextView = getView(R.id.tv_label)

}
