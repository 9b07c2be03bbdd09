/*
 * Caches the views of one lead-list row, looking each up once with BaseHolder.getView and casting
 * it to its widget type, so SrlsSetLeadLsAdapter can bind fields directly.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import io.rong.imkit.widget.AsyncImageView

class SrlsSetLeadLsHolder : BaseHolder {
    var ivAvaterChoice: AsyncImageView
    var name: TextView
    var set_lead_lawyer: TextView
    var delete_img: ImageView
    var lead_lawyer_tv: TextView
    var con_layout: ConstraintLayout

    constructor(parent: ViewGroup, resId: Int) : super(parent, resId) {}

    /**
     * Runs right after the BaseHolder constructor call; each cast throws if the view under that id
     * is of another type.
     */
    init {
        con_layout = getView(R.id.con_layout) as ConstraintLayout
        ivAvaterChoice = getView(R.id.iv_avater_choice) as AsyncImageView
        name = getView(R.id.tv_name_choice) as TextView
        set_lead_lawyer = getView(R.id.set_lead_lawyer) as TextView
        delete_img = getView(R.id.delete_img) as ImageView
        lead_lawyer_tv = getView(R.id.lead_lawyer_tv) as TextView
    }
}
