/*
 * Shows report reasons as a single-choice list with a check icon, comparing each bean's ID with
 * mSelectId. A tap sends the bean through onItemClick, and the caller marks the choice through
 * updateSelectId, which redraws every row. The chosen row also shows its CAUSE_DESC when that is
 * not empty.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportReasonBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkfwtcReportReasonAdapter(context: Context) : BaseAdapter<GkfwtcReportReasonBean, GkfwtcReportReasonHolder>(context) {

    /**
     * Starts at "-1", so no row is checked unless a bean's ID is "-1"; it may be set to null
     * through updateSelectId.
     */
    private var mSelectId: String? = "-1"

    lateinit var onItemClick: (GkfwtcReportReasonBean) -> Unit
    fun setOnItemClickListener(onItemClick: (GkfwtcReportReasonBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    fun updateSelectId(id: String?) {
        mSelectId = id
        notifyDataSetChanged()
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GkfwtcReportReasonHolder {
        return GkfwtcReportReasonHolder(parent, R.layout.gkfwtc_item_report_reason)
    }

    @SuppressLint("SetTextI18n")
    override fun bindCustomViewHolder(holder: GkfwtcReportReasonHolder, position: Int) {
        val item = getItem(position)
        holder.reasonName.text = item.CAUSE
        if (item.ID == mSelectId) {
            holder.reasonSelectState.setImageResource(R.drawable.gkfwtc_ic_check_t)
            // The description opens only for the chosen row, and only when it has text to show.
            if (!TextUtils.isEmpty(item.CAUSE_DESC)) {
                holder.reasonDesc.text = item.CAUSE_DESC
                holder.reasonDesc.visibility = View.VISIBLE
            }
        } else {
            holder.reasonSelectState.setImageResource(R.drawable.gkfwtc_ic_check_f)
            // Rows that are not chosen always hide the description, whatever their CAUSE_DESC.
            holder.reasonDesc.visibility = View.GONE
        }

        holder.reasonParent.setOnClickListener{
            onItemClick(item)
        }

    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }


}
