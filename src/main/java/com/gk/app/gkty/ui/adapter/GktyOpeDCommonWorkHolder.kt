/*
 * Holds the parent view and a PersonalHwItemView for a work list item; init fetches both through
 * getView, and its type argument sets the class each result is typed as.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalHwItemView
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDCommonWorkHolder(parent: ViewGroup, @LayoutRes resId: Int) :
    BaseHolder(parent, resId) {

    var parentLayout:View
    var workView:PersonalHwItemView

    init {
        parentLayout = getView<View>(R.id.opeitemd_work_parent)
        workView = getView<PersonalHwItemView>(R.id.opt_item_hw_ll)
    }
}
