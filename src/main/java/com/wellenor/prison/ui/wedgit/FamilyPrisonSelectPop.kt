/*
 * Shows a list of PrisonBean entries in an attached popup and passes the tapped entry to the
 * callback given at construction. setData stores a copy of the list, initPopupContent hands that
 * list to the RecyclerView through mAdapter, and the click listener looks the tapped position up
 * in mList. setData therefore has to run before the popup content is initialized for the entries
 * to appear.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.PrisonBean
import com.lxj.xpopup.core.AttachPopupView

class FamilyPrisonSelectPop(context: Context, unit: (PrisonBean) -> Unit) : AttachPopupView(context) {
    private val mUnit = unit;
    private val mContext = context
    private var mList: MutableList<PrisonBean> = ArrayList()
    /**
     * Copies into a new mutable list; the adapter only receives mList when initPopupContent runs.
     */
    fun setData(list: List<PrisonBean>) {
        mList = list.toMutableList()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.family_prison_pop_prison
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val manager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter
        mAdapter.setNewInstance(mList)
        // The position i indexes mList, the same list that was handed to the adapter just above.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            mUnit(mList.get(i))
        }
    }

    private val mAdapter = object :
        BaseQuickAdapter<PrisonBean, BaseViewHolder>(R.layout.family_prison_item_prison) {
        override fun convert(holder: BaseViewHolder, item: PrisonBean) {
            holder.setText(R.id.tv_prison_name, item.prisonerName)
            // Hides view_line only on the row at position 0; every later row shows it.
            holder.setGone(R.id.view_line,holder.absoluteAdapterPosition==0)
        }

    }

}
