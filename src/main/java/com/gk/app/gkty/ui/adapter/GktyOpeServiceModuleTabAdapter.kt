/*
 * Splits the service hall's third-level modules into pages of up to fifteen. Each page is a holder
 * containing its own five-column grid RecyclerView. reSetModule replaces the module list,
 * refreshes the pages, and reports a new container height when the row count crosses a threshold.
 * bindCustomViewHolder slices out the modules for its page and gives them to a fresh
 * GktyOpeTopServiceModuleAdapter, together with the module click listener. Register both listeners
 * before data arrives: the click listener is handed to each page only when that page is bound.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 服务大厅 三级目录适配器
 * */
class GktyOpeServiceModuleTabAdapter(val context: Context) :
    BaseAdapter<String, GktyOpeServiceModuleTabAdapter.GktyOpeServiceModuleTabHolder>(context) {


    /**
     * Page count, page slices and height all read this list, and reSetModule is the only method in
     * this class that fills it.
     */
    private val dataList = ArrayList<GktyServiceModuleEntity>()

    /**
     * This starts at 70dp, so a first list of one to five modules fires no height callback, while
     * an empty list reports 0.
     */
    private var oldHeight = 0

    init {
        oldHeight = SizeUtils.dp2px(70f)
    }

    fun reSetModule(list: ArrayList<GktyServiceModuleEntity>?) {
        dataList.clear()
        if (!list.isNullOrEmpty()) {
            dataList.addAll(list)
        }
        notifyDataSetChanged()
        // The height check runs after the data refresh, so the listener sees the height that
        // matches the new page count.
        checkHeightChange()
    }

    /**
     * Maps the module count to a height: 1 to 5 gives 70dp, 6 to 10 gives 126dp, more than 10
     * gives 189dp, and 0 gives 0. Seven modules give 126dp, and the callback fires only when this
     * differs from the last reported height.
     */
    private fun checkHeightChange() {
        var currHeight = 0
        if (dataList.size in 1..5){
            currHeight = SizeUtils.dp2px(70f)
        }else if (dataList.size in 6..10){
            currHeight = SizeUtils.dp2px(126f)

        }else if (dataList.size >10){
            currHeight = SizeUtils.dp2px(189f)
        }

        if (currHeight != oldHeight) {
            oldHeight = currHeight
            onHeightChangeListener?.heightChange(oldHeight)
        }
    }


    /**
     * This returns the adapter's own list, not a copy. Changes made through it skip
     * notifyDataSetChanged and the height check.
     */
    fun getModuleAll(): ArrayList<GktyServiceModuleEntity> {
        return dataList
    }

    // One page per 15 modules
    override fun getItemCount(): Int {
        // This is ceiling division. With 31 modules, 31 % 15 is 1, so there are 31 / 15 + 1 = 3
        // pages; 30 modules give exactly 2.
        var count = 0
        if (dataList.size > 0) {
            val tempCount = dataList.size % 15
            count = if (tempCount > 0) {
                dataList.size / 15 + 1
            } else {
                dataList.size / 15
            }
        }
        return count
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?, viewType: Int
    ): GktyOpeServiceModuleTabHolder {
        return GktyOpeServiceModuleTabHolder(parent!!, R.layout.gkty_ope_main_item_service_tab)
    }

    override fun bindCustomViewHolder(holder: GktyOpeServiceModuleTabHolder, position: Int) {
        // Each bind creates a new layout manager and a new inner adapter, so a recycled page
        // holder never keeps another page's modules.
        holder.tabRecyclerView.layoutManager = GridLayoutManager(context, 5).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        val adapter = GktyOpeTopServiceModuleAdapter(context)
        adapter.reSetList(getModuleListByPage(position))
        holder.tabRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(onItemClick)
    }

    private fun getModuleListByPage(page: Int): ArrayList<GktyServiceModuleEntity> {
        val result = arrayListOf<GktyServiceModuleEntity>()
        // For page 2 of 31 modules, start is 30 and end 45 is clamped to 31, so the slice holds
        // one module.
        val start = page * 15
        var end = start + 15
        if (end > dataList.size) end = dataList.size
        for (i in start until end) {
            result.add(dataList[i])
        }
        return result
    }

    /**
     * This is copied into inner adapters only at bind time. Pages already bound keep the listener
     * they were given.
     */
    var onItemClick: GktyOpeTopServiceModuleAdapter.OnModuleItemClickListener? = null

    fun setOnItemClickListener(itemClick: GktyOpeTopServiceModuleAdapter.OnModuleItemClickListener) {
        onItemClick = itemClick
    }


    var onHeightChangeListener: OnViewHeightChangeListener? = null

    fun setOnViewHeightChangeListener(listener: OnViewHeightChangeListener?) {
        onHeightChangeListener = listener
    }

    interface OnViewHeightChangeListener {

        fun heightChange(height: Int)

    }


    class GktyOpeServiceModuleTabHolder(parent: ViewGroup, @LayoutRes resId: Int) :
        BaseHolder(parent, resId) {
        var tabRecyclerView: RecyclerView = getView(R.id.gksq_service_tab_recyclerview)
    }
}
