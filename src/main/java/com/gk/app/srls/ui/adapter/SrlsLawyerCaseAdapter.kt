/*
 * Shows only the first three advantage items of the data list, one name text per row, through
 * SrlsLawyerCaseHolder.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsUserMyLsAdvantage
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsLawyerCaseAdapter(context: Context) :
    BaseAdapter<SrlsUserMyLsAdvantage, SrlsLawyerCaseHolder>(context) {

    override fun getItemCount(): Int {
        if (dataList == null) return 0
        // The count is capped, so a list of 5 items shows 3 rows and a list of 2 shows 2.
        if (dataList.size > 3) {
            return 3
        } else {
            return dataList.size
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsLawyerCaseHolder {
        // A null parent throws NullPointerException at the !!.
        return SrlsLawyerCaseHolder(parent!!, R.layout.srls_item_lawyer_case)
    }

    override fun bindCustomViewHolder(holder: SrlsLawyerCaseHolder, position: Int) {
        val bean = getItem(position)
        holder.tvName.text = bean.item
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
