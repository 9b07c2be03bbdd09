/*
 * Holds a nested RecyclerView and a more text for a record list item, both set once in init
 * through getView.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDQERecordHolder (parent: ViewGroup, @LayoutRes resId: Int):BaseHolder(parent, resId){
    var rv:RecyclerView
    var moreTv:TextView

    init {
        // getView infers RecyclerView here and TextView below from the declared field types.
        rv = getView(R.id.opeitemd_qesgoods_rv)
        moreTv = getView(R.id.item_ope_record_more)
    }
}
