/*
 * Keeps typed references to the views of one lawyer row. Each reference is looked up by id when
 * the holder is constructed, so SrlsMyLawyerListAdapter can rebind the row without further
 * lookups. Each cast assumes that the id maps to that view type, and a mismatch throws
 * ClassCastException when the holder is built.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsMyLawyerListHolder (parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var layoutParent :View=  getView(R.id.srls_item_layout_parent)
    var ivHead = getView(R.id.srls_item_iv_head) as ImageView
    var tvName = getView(R.id.srls_item_tv_name) as TextView
    var ivLevel = getView(R.id.srls_item_iv_level) as ImageView
    var tvZx = getView(R.id.tv_zx) as TextView
    var tvLy = getView(R.id.srls_item_tv_ly) as TextView
    var tvFirmName = getView(R.id.srls_item_tv_firmname) as TextView
    var rvCase = getView(R.id.srls_item_rv_case) as RecyclerView
    var tvConsultCount = getView(R.id.srls_item_tv_consultcount) as TextView
    var tvAverageScrore = getView(R.id.srls_item_tv_average_score) as TextView
}
