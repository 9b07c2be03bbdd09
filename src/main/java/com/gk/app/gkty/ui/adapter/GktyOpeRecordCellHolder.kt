/*
 * Holds the name and count TextViews of one record cell, finding both in the inflated layout once
 * when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeRecordCellHolder(parent : ViewGroup,resId:Int) : BaseHolder(parent,resId) {

    var gNameTv:TextView;
    var gCountTv:TextView;

    init {
        gNameTv = getView(R.id.ope_item_gname) as TextView;
        gCountTv = getView(R.id.ope_item_gcount) as TextView;
    }


}
