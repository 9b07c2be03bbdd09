/*
 * Shows a doctor's case items with a single view type, one srys_item_doctor_case row each with the
 * item text in tvName, and getItemCount caps the row count.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysDoctorAdvantage
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrysDoctorCaseAdapter (context: Context) : BaseAdapter<SrysDoctorAdvantage, SrysLawyerCaseHolder>(context) {
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrysLawyerCaseHolder {

        return SrysLawyerCaseHolder(
            parent!!,
            R.layout.srys_item_doctor_case
        )
    }

    override fun bindCustomViewHolder(holder: SrysLawyerCaseHolder, position: Int) {
        val data = getItem(position)
        holder.tvName.text = data.item
    }

    // Shows at most three items
    override fun getItemCount(): Int {
        // A null list gives 0 rows, a list of 5 gives 3 and a list of 2 gives 2, so entries past
        // the third stay in dataList but are never bound.
        if (null == dataList) {
            return 0
        } else if (dataList.size > 3) {
            return 3
        } else {
            return dataList.size
        }
    }
}
