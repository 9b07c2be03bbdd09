/*
 * Lists hospitals by name and passes the bound bean to onItemClick when a row's group view is
 * tapped.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysHospitalDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrysHospitalSearchAdapter(context: Context) :
    BaseAdapter<SrysHospitalDetailBean, SrysHospitalSearchHolder>(context) {
    /**
     * Must be set through setOnItemClickListener before any tap, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (SrysHospitalDetailBean) -> Unit

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): SrysHospitalSearchHolder {
        return SrysHospitalSearchHolder(parent!!, R.layout.srys_item_hospital_search)
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun bindCustomViewHolder(holder: SrysHospitalSearchHolder, position: Int) {
        val date = getItem(position)
        holder.hospitalName.text = date.name

        // The listener captures date, so each tap reports the item bound to this holder at its
        // last bind.
        holder.hospitalGroup.setOnClickListener {
            onItemClick(date)
        }
    }

    fun setOnItemClickListener(onItemClick: (SrysHospitalDetailBean) -> Unit) {
        this.onItemClick = onItemClick
    }
}
