/*
 * Splits a flat list of modules into pages of eight and shows each page as one item holding its
 * own four-column grid RecyclerView. Each grid gets a fresh GktyAssemblyHallModuleAdapter filled
 * with that page's slice. reSetModule replaces the data, refreshes the pages and works out a
 * height in pixels, which goes to the height listener only when it differs from the last value.
 * The click listener is handed to each inner adapter at bind time, so it must be set before pages
 * are bound.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyAssemblyHallModuleEntity
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyAssemblyHallTabAdapter (val context: Context)
    : BaseAdapter<String?,GktyAssemblyHallTabAdapter.GktyOpeServiceModuleTabHolder>(context)
{

    /**
     * Read in bindCustomViewHolder, so pages that are already bound keep the listener they had
     * before a change.
     */
    var onItemClick: GktyAssemblyHallModuleAdapter.OnModuleItemClickListener?=null

    fun interface OnViewHeightChangeListener {
        fun heightChange(height:Int)
    }

    /**
     * Full flat module list; every page is a slice of it.
     */
    private val dataList: ArrayList<GktyAssemblyHallModuleEntity?> = ArrayList()

    var onHeightChangeListener:OnViewHeightChangeListener?=null

    fun setOnViewHeightChangeListener(listener:OnViewHeightChangeListener?)
    {
        this.onHeightChangeListener=listener
    }


    /**
     * Last reported height, starting at 70dp, so a first list of 1–4 modules does not fire the
     * callback.
     */
    private var oldHeight=SizeUtils.dp2px(70f)

    /**
     * A null or empty list leaves the data cleared, which gives zero pages and a height of 0.
     */
    fun reSetModule(list:List<GktyAssemblyHallModuleEntity?>?)
    {
        dataList.clear()
        list?.let {
            if (it.isNotEmpty()) {
                dataList.addAll(it)
            }
        }
        notifyDataSetChanged()
        checkHeightChange()
    }

    //检测高度
    private fun checkHeightChange()
    {
        // 1–4 modules fit one grid row (70dp) and 5 or more need two rows of four (126dp). For
        // example, 9 modules give 126dp. Only an empty list reaches the 0 case.
        val modleNum: Int = when (dataList.size) {
            in 1..4 -> SizeUtils.dp2px(70f)
            in 5..8 -> SizeUtils.dp2px(126f)
            else -> {
                if (dataList.size > 8) {
                    SizeUtils.dp2px(126f)
                } else {
                    0
                }
            }
        }

        if (modleNum != oldHeight) {
            oldHeight = modleNum
            onHeightChangeListener?.heightChange(oldHeight)
        }
    }

    /**
     * Returns the internal list itself, so changes made by a caller skip notifyDataSetChanged and
     * the height check.
     */
    fun getModuleAll():ArrayList<GktyAssemblyHallModuleEntity?>
    {
        return dataList
    }

    //一个item有8个数据
    override fun getItemCount(): Int {
        // Rounds up the division by eight: 17 modules give 2 full pages plus a remainder of 1, so
        // 3 pages.
        var count = 0
        if (dataList.size > 0) {
            count = dataList.size / 8
            if (dataList.size % 8 > 0) {
                count++
            }
        }
        return count
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GktyOpeServiceModuleTabHolder {
        return GktyOpeServiceModuleTabHolder(
            parent!!,
            R.layout.gkty_ope_main_item_service_tab
        )
    }

    override fun bindCustomViewHolder(holder: GktyOpeServiceModuleTabHolder, position: Int) {
        // A new layout manager and adapter are built on every bind. Four columns means a page of
        // eight fills two rows.
        val gridLayoutManager=GridLayoutManager(context,4)
        gridLayoutManager.orientation=GridLayoutManager.VERTICAL
        holder.tabRecyclerView.layoutManager=gridLayoutManager
        val adapter=GktyAssemblyHallModuleAdapter(context)
        adapter.reSetList(getModuleListByPage(position))
        holder.tabRecyclerView.adapter=adapter
        adapter.setOnItemClickListener(onItemClick)
    }

    /**
     * For page 2 of 17 modules, the start is 16 and the end of 24 is clamped to 17, giving one
     * module. A start past the end returns an empty list.
     */
    private fun getModuleListByPage(page:Int):ArrayList<GktyAssemblyHallModuleEntity?>
    {
        val dataList:ArrayList<GktyAssemblyHallModuleEntity?> = ArrayList()
        val startPoint = page * 8
        var endPoint = startPoint + 8
        if (endPoint > this.dataList.size) {
            endPoint = this.dataList.size
        }
        if (startPoint < endPoint) {
            for (j in startPoint until endPoint) {
                dataList.add(this.dataList[j])
            }
        }
        return dataList
    }

    fun setOnItemClickListener(itemClick:GktyAssemblyHallModuleAdapter.OnModuleItemClickListener)
    {
        this.onItemClick=itemClick
    }

    class GktyOpeServiceModuleTabHolder(parent:ViewGroup,resId:Int):BaseHolder(parent,resId)
    {
        var tabRecyclerView:RecyclerView=getView(R.id.gksq_service_tab_recyclerview)
    }


}
