/*
 * Holds the views of one repair-list row, each looked up by id once when the holder is built so
 * that an adapter can fill them on every bind without searching again. Every lookup except the row
 * parent is cast to a concrete widget type, so a layout whose id points at a different kind of
 * view fails with a ClassCastException as the holder is created. The two nested RecyclerViews are
 * only found here; this class gives them no adapter of their own.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyPropertyRepairHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    /**
     * Kept as a plain View with no cast, so the row root can be any view type.
     */
    var parentView: View = getView(R.id.gkyw_ope_item_parent)
    var headIv: ImageView = getView(R.id.gkyw_ope_item_head_iv) as ImageView
    var nameTv: TextView = getView(R.id.gkyw_ope_item_name_tv) as TextView
    var timeTv: TextView = getView(R.id.gkyw_ope_item_time_tv) as TextView
    var jobTv: TextView = getView(R.id.gkyw_ope_item_job_tv) as TextView
    var roleTv: TextView = getView(R.id.tv_role) as TextView
    /**
     * A nested list inside the row; the holder only locates it by id.
     */
    var repair_label_rv: RecyclerView = getView(R.id.repair_label_rv) as RecyclerView
    var rich_layout_item: RecyclerView = getView(R.id.rich_layout_item) as RecyclerView
    var dotIv: ImageView = getView(R.id.gkyw_ope_item_dot_iv) as ImageView
    /**
     * The cast needs the view at this id to be an AppCompatImageView or a subclass.
     */
    var shareImg: AppCompatImageView = getView(R.id.gkyw_ope_item_share_iv) as AppCompatImageView
    var shareTv: TextView = getView(R.id.gkyw_ope_item_share_tv) as TextView
    var shareLl: LinearLayout = getView(R.id.gkyw_ope_share_ll) as LinearLayout
    var tvState: TextView = getView(R.id.tv_status) as TextView
    var tvServiceTitle: TextView = getView(R.id.tv_service_person_title) as TextView//接单人
    var tvServicePerson: TextView = getView(R.id.tv_service_person) as TextView
    var tvStartTitle: TextView = getView(R.id.tv_start_person_title) as TextView
    var tvStartPerson: TextView = getView(R.id.tv_start_person) as TextView
}
