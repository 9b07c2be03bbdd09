/*
 * Holder for one doctor row. It caches the row's parent layout, the head and level images, and the
 * name, level, section, hospital, consult count and average score texts, each looked up by id once
 * at construction. SrysMyDoctorListAdapter reuses these references on each bind.
 */
package com.gk.app.srys.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrysMyDoctorListHolder(parent: ViewGroup, resId:Int):BaseHolder(parent, resId) {


    /**
     * The adapter puts its row click listener on this view.
     */
    lateinit var layoutParent:View
    lateinit var ivHead: ImageView
    lateinit var tvName: TextView
    lateinit var ivLevel: ImageView
    lateinit var tvLevelDes: TextView
    lateinit var tvSectionName: TextView
    lateinit var tvHospitalName: TextView
    lateinit var tvConsultCount: TextView
    lateinit var tvAverageScrore: TextView

    /**
     * Each id has to exist in the layout passed as resId. All lookups run here only once, not on
     * every bind.
     */
    init {
        layoutParent = getView(R.id.srys_item_layout_parent)
        ivHead = getView(R.id.srys_item_iv_head)
        tvName = getView(R.id.srys_item_tv_name)
        ivLevel = getView(R.id.srys_item_iv_level)
        tvLevelDes = getView(R.id.srys_item_tv_leveldes)
        tvSectionName = getView(R.id.srys_item_tv_section)
        tvHospitalName = getView(R.id.srys_item_tv_hospital)
        tvConsultCount = getView(R.id.srys_item_tv_consultcount)
        tvAverageScrore = getView(R.id.srys_item_tv_average_score)
    }
}
