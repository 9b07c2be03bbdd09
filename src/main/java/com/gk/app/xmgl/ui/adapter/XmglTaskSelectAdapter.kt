/*
 * Shows parent tasks as a single-choice list that has an empty state. When dataList is empty,
 * getItemCount reports 1 and position 0 gets TYPE_EMPTY, so the one row shows a "no search
 * results" holder. Tapping a normal row stores its bean and redraws every row. Each row's icon is
 * then marked selected when its uid matches the stored bean. resetAll clears the selection before
 * it replaces the list.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglTaskSelectAdapter(context:Context) : BaseAdapter<XmglTaskParentBean, BaseHolder>(context) {
    /**
     * Holds the chosen bean. It is null until a row is tapped and again after resetAll.
     */
    private var mSelectBean: XmglTaskParentBean? = null

    fun resetAll(beans: ArrayList<XmglTaskParentBean>?) {
        mSelectBean = null
        reSetList(beans)
    }

    val selectBean: XmglTaskParentBean?
        get() = mSelectBean
    /**
     * TYPE_EMPTY comes back only for position 0 of an empty list. Any position above 0, or any
     * position in a non-empty list, is TYPE_NORMAL.
     */
    override fun getCustomViewType(position: Int): Int {
        return if (position > 0) {
            TYPE_NORMAL
        } else if (dataList.size > 0) {
            TYPE_NORMAL
        } else {
            TYPE_EMPTY
        }
    }

    override fun getItemCount(): Int {
        if (dataList.size == 0) {
            return 1
        }
        return dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        var holder: BaseHolder? = null
        when (viewType) {
            TYPE_NORMAL -> holder = XmglTaskSeleteHolder(parent,  R.layout.xmgl_item_tash_select)
            TYPE_EMPTY -> holder = CommonEmptyHolder(parent, R.layout.xmgl_item_empty)
        }
        // Only the two type constants create a holder. Any other viewType leaves holder null, and
        // the !! throws.
        return holder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_NORMAL -> bindNormalView(holder as XmglTaskSeleteHolder, position)
            TYPE_EMPTY -> bindEmptyView(holder as CommonEmptyHolder, position)
        }
    }

    private fun bindNormalView(holder: XmglTaskSeleteHolder, position: Int) {
        val bindBean = getItem(position)
        holder.itemTv.setText(bindBean.title)
        holder.itemIv.isSelected = checkSame(bindBean, mSelectBean)
        // A full refresh is needed because both the newly tapped row and the previously selected
        // row have to rebind their icon state.
        holder.itemLayout.setOnClickListener {
            mSelectBean = bindBean
            notifyDataSetChanged()
        }
    }

    private fun bindEmptyView(holder: CommonEmptyHolder, position: Int) {
        holder.imgDefault.setImageResource(R.drawable.xmgl_black_white_search_emport)
        holder.emptyTitle.setText("暂无搜索结果～")
        holder.emptyTvHint.visibility = View.GONE
    }

    /**
     * Beans match by uid, not by identity. With no selection, checkSame returns false, so no row
     * is highlighted.
     */
    private fun checkSame(bindBean: XmglTaskParentBean, selectBean: XmglTaskParentBean?): Boolean {
        return if (selectBean != null) {
            bindBean.uid == selectBean.uid
        } else false
    }

    companion object {
        //正常
        const val TYPE_NORMAL = 11
        //空布局
        const val TYPE_EMPTY = 12
    }
}
