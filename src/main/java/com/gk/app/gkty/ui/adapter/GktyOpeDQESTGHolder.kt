/*
 * Holds a row's time, count and status labels plus a nested RecyclerView, all found by id at
 * construction. The nested list shows nothing until it is given its own adapter and layout
 * manager.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDQESTGHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var tvTime: TextView = getView(R.id.opeitemd_qestg_time)
    var tvCount: TextView = getView(R.id.opeitemd_qestg_count)
    var rv: RecyclerView = getView(R.id.opeitemd_qestg_rv)
    var tvStatus: TextView = getView(R.id.opeitemd_qestg_status)
}
