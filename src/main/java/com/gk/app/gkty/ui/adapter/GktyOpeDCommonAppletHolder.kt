/*
 * Holds the outer layout and the applet item view of one applet row, both fetched once through
 * BaseHolder's getView when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalAppletItemView
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：小程序
 */
class GktyOpeDCommonAppletHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout: View
    var appletView: PersonalAppletItemView

    init {
        parentLayout = getView(R.id.opeitemd_applet_parent)
        appletView = getView(R.id.opt_item_appelt_ll)
    }
}
