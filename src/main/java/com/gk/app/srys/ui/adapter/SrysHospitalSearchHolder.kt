/*
 * Caches the hospital name text view and the hospital layout for one list row, looking each one up
 * by id once when the holder is built.
 */
package com.gk.app.srys.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrysHospitalSearchHolder(parent:ViewGroup, resId:Int):BaseHolder(parent, resId) {
    lateinit var hospitalName:TextView
    lateinit var hospitalGroup:View
    init {
        hospitalName = getView(R.id.tv_hospital_name)
        hospitalGroup = getView(R.id.layout_hospital)
    }
}
