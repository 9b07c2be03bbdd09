/*
 * Shows question strings as a single-choice list, highlighting the row whose text equals
 * mSelectId. A tap only reports the string through onItemClick; the highlight moves only when the
 * caller passes it back to updateSelectId. reInit swaps in new data and clears the selection.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkfwtcReportQuesAdapter(context: Context) : BaseAdapter<String, GkfwtcReportQuesHolder>(context) {

    /**
     * An empty string means nothing is chosen; since rows match by text, two equal strings would
     * both be highlighted.
     */
    private var mSelectId: String = ""


    val selectId: String
        get() = mSelectId

    fun updateSelectId(id: String) {
        mSelectId = id
        notifyDataSetChanged()
    }

    /**
     * A null or empty list leaves the grid empty, with no selection.
     */
    fun reInit(strList: List<String>?) {
        mSelectId = ""
        dataList.clear()
        if (!strList.isNullOrEmpty()) {
            dataList.addAll(strList)
        }
        notifyDataSetChanged()
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GkfwtcReportQuesHolder {
        return GkfwtcReportQuesHolder(parent, R.layout.gkfwtc_item_report_ques)
    }

    @SuppressLint("SetTextI18n")
    override fun bindCustomViewHolder(holder: GkfwtcReportQuesHolder, position: Int) {
        val item = getItem(position)
        if (item == mSelectId) {
            holder.quesTv.setBackgroundResource(R.drawable.gkfwtc_shape_10corner_ffffff_0066ff)
        } else {
            holder.quesTv.setBackgroundResource(R.drawable.gkfwtc_shape_10corner_ffffff_e9e0f0)
        }
        holder.quesTv.text = item
        // The tap does not change mSelectId here, so the caller owns the selection.
        holder.quesParent.setOnClickListener{
            onItemClick(item)
        }

    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    lateinit var onItemClick: (String) -> Unit
    fun setOnItemClickListener(onItemClick: (String) -> Unit) {
        this.onItemClick = onItemClick
    }

}
