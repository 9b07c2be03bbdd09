/*
 * Holder whose only looked-up child is the RelativeLayout with id parent_view; the caller chooses
 * the layout through resId.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MineOpenNullHolder(parent: ViewGroup,resId: Int) : BaseHolder(parent,resId) {

    var parent_view: RelativeLayout = getView(R.id.parent_view) as RelativeLayout
}
