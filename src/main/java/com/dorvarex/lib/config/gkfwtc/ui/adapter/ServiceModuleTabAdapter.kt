/*
 * Splits a flat list of service modules into pages of ten, and shows each page as a nested
 * five-column grid backed by a new ServiceModuleAdapter. The page count comes from dataList, not
 * from the base adapter's own String items. Every change made through reSetModule or removeModule
 * does three things in order: it rechecks the one- or two-row height, refreshes the pages, and
 * then reports the new page count to the indicator listener. The tap and long-press listeners are
 * handed to each page's inner adapter at bind time, so a page that is already bound only picks up
 * a new listener on its next bind.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.ui.holder.ServiceModuleTabHolder
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

@Suppress("MemberVisibilityCanBePrivate")
class ServiceModuleTabAdapter(val context: Context) :
    BaseAdapter<String, ServiceModuleTabHolder>(context) {
    /**
     * Ten modules per page; with line = 2 rows this gives 5 columns.
     */
    private val pageSize = 10
    private val line = 2

    private val dataList: ArrayList<ServiceModuleEntity> = ArrayList()
    var onItemClick: ServiceModuleAdapter.OnModuleItemClickListener? = null

    var mIndicatorChangeListener: OnIndicatorChangeListener? = null
    var onHeightChangeListener : OnViewHeightChangeListener?=null

    var onLongClick: ServiceModuleAdapter.OnLongCLClickListener? = null

    /**
     * Starts at the single-row height, so the first check reports a change only when there are
     * more than five modules.
     */
    private var oldHeight: Int = 0

    init {
        oldHeight = SizeUtils.dp2px(76f)
    }

    fun reSetModule(list: ArrayList<ServiceModuleEntity>?) {
        dataList.clear()
        // A null or empty list leaves dataList empty, which gives zero pages.
        if(list!=null && list.size>0) {
            dataList.addAll(list)
        }
        checkHeightChange()
        notifyDataSetChanged()
        updateTabIndex()
    }

    fun removeModule(bean: ServiceModuleEntity) {
        // Removes only the first entry that is equal to bean and does nothing if there is none;
        // the refresh and callbacks still run.
        dataList.remove(bean)
        checkHeightChange()
        notifyDataSetChanged()
        updateTabIndex()
    }

    private fun updateTabIndex() {
        // Reports the number of pages, not the number of modules.
        mIndicatorChangeListener?.indicatorChange(itemCount)
    }

    private fun checkHeightChange() {
        val size = dataList.size
        // The height depends on the total size: 6 or more modules give 152dp and 5 or fewer give
        // 76dp, so 23 modules still give 152dp.
        val layoutHeight = if(size>pageSize/2) {
                SizeUtils.dp2px(152f)
            }else {
            SizeUtils.dp2px(76f)
        }
        // The listener fires only when the height actually changes.
        if(layoutHeight != oldHeight) {
            oldHeight = layoutHeight
            onHeightChangeListener?.heightChange(oldHeight)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        val siz = dataList.size
        return when {
            siz > 0 -> {
                // Example: 23 modules give 23 / 10 = 2 full pages plus remainder 3, which becomes
                // 1 extra page, so 3 pages. 20 modules give remainder 0, so 2 pages.
                val el =
                    siz % pageSize
                // The remainder turns into one extra page; el is 0 when there is no remainder.
                val i = if (el > 0) {
                    1
                } else {
                    el
                }
                siz / pageSize + i
            }
            else -> {
                0
            }
        }
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ServiceModuleTabHolder {
        return ServiceModuleTabHolder(parent!!, R.layout.gkfwtc_main_item_service_tab)
    }

    override fun bindCustomViewHolder(holder: ServiceModuleTabHolder, position: Int) {
        // A new layout manager and inner adapter are built on every bind: 10 / 2 = 5 columns.
        val manager = GridLayoutManager(context, pageSize / line)
        manager.orientation = RecyclerView.VERTICAL
        holder.tabRecyclerView.layoutManager = manager
        val adapter = ServiceModuleAdapter(context)
        adapter.reSetList(getModuleListByPage(position))
        holder.tabRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(onItemClick)
        adapter.setLongClickListener(onLongClick)
    }

    /**
     * Page pos covers indices from pos*10 up to, but not including, min((pos+1)*10, size). For 23
     * modules, page 2 holds indices 20 to 22.
     */
    private fun getModuleListByPage(pos: Int): ArrayList<ServiceModuleEntity> {
        val list: ArrayList<ServiceModuleEntity> = ArrayList()
        var end = (pos + 1) * pageSize
        if (end > dataList.size) {
            end = dataList.size
        }
        var start = pos * pageSize
        // This guard is needed because do-while runs its body once before testing. A page past the
        // end gives an empty list.
        if (start < end) {
            do {
                list.add(dataList[start])
                start++
            } while (start < end)
        }
        return list
    }

    fun setOnItemClickListener(itemClick: ServiceModuleAdapter.OnModuleItemClickListener) {
        this.onItemClick = itemClick
    }

    ////拖拽
    fun setLongClickListener(listener: ServiceModuleAdapter.OnLongCLClickListener) {
        this.onLongClick = listener
    }

    fun setOnIndicatorChangeListener(
        listener: OnIndicatorChangeListener?
    ) {
        mIndicatorChangeListener = listener
    }

    fun setOnViewHeightChangeListener(listener: OnViewHeightChangeListener?){
        onHeightChangeListener = listener
    }

    interface OnIndicatorChangeListener {
        fun indicatorChange(count: Int)
    }

    interface OnViewHeightChangeListener{
        fun heightChange(height: Int)
    }
}
