/*
 * Gives binding code typed access to every view of one record row. All views are resolved in the
 * init block when the holder is built, so person, time, status, share and nested list content can
 * be filled without further lookups.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyHandleComplainHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {
    lateinit var parentView: View
    lateinit var headIv: ImageView
    lateinit var nameTv: TextView
    lateinit var timeTv: TextView
    lateinit var jobTv: TextView
    lateinit var roleTv: TextView
    /**
     * The row holds two nested lists. Each needs its own adapter and layout manager from the
     * binding code before it shows anything.
     */
    lateinit var repair_label_rv: RecyclerView
    lateinit var rich_layout_item: RecyclerView
    lateinit var dotIv: ImageView
    /**
     * This field is typed as AppCompatImageView rather than ImageView. The layout must therefore
     * supply that class, or a subclass, under this id.
     */
    lateinit var shareImg: AppCompatImageView
    lateinit var shareTv: TextView
    lateinit var shareLl: LinearLayout
    lateinit var tvState: TextView
    lateinit var tvServiceTitle: TextView
    lateinit var tvServicePerson: TextView
    lateinit var tvStartTitle: TextView
    lateinit var tvStartPerson: TextView

    /**
     * parentView is the only field taken without a cast, so it accepts any View. Every other
     * lookup throws ClassCastException if the view type does not match.
     */
    init {
        parentView = getView(R.id.gkyw_ope_item_parent)
        headIv = getView(R.id.gkyw_ope_item_head_iv) as ImageView
        nameTv = getView(R.id.gkyw_ope_item_name_tv) as TextView
        timeTv = getView(R.id.gkyw_ope_item_time_tv) as TextView
        jobTv = getView(R.id.gkyw_ope_item_job_tv) as TextView
        roleTv = getView(R.id.tv_role) as TextView
        repair_label_rv = getView(R.id.repair_label_rv) as RecyclerView
        rich_layout_item = getView(R.id.rich_layout_item) as RecyclerView
        dotIv = getView(R.id.gkyw_ope_item_dot_iv) as ImageView
        shareImg = getView(R.id.gkyw_ope_item_share_iv) as AppCompatImageView
        shareTv = getView(R.id.gkyw_ope_item_share_tv) as TextView
        shareLl = getView(R.id.gkyw_ope_share_ll) as LinearLayout
        tvState = getView(R.id.tv_status) as TextView
        tvServiceTitle = getView(R.id.tv_service_person_title) as TextView
        tvServicePerson = getView(R.id.tv_service_person) as TextView
        tvStartTitle = getView(R.id.tv_start_person_title) as TextView
        tvStartPerson = getView(R.id.tv_start_person) as TextView
    }
}
