/*
 * Row holder with a title text and a nested RecyclerView, so each row carries its own inner list
 * of photos.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class DataBaseHolder (parent: ViewGroup, resId: Int) : BaseHolder(parent, resId){
    var title: TextView = getView(R.id.title)
    var rv_photo: RecyclerView = getView(R.id.rv_database_item)
}
