/*
 * Binds the first-level module tabs of the service hall, each with a name and a rounded image
 * loaded from the module's image URL. The base adapter supplies each GktyTopService by position. A
 * tap on a row's tab layout passes that row's bean to the callback set through
 * setOnItemClickListener. The callback must be registered before any tab can be tapped, because
 * the click handler reads the lateinit property directly.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyTopService
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * 服务大厅 一级目录切换 适配器
 * */
class GktyOpeServiceModuleFirstAdapter(context: Context) :
    BaseAdapter<GktyTopService, GktyOpeServiceModuleFirstHolder>(context) {
    private var mWidth = 0
    var mCurIndex = 0

    fun setCurrIndex(ip: Int) {
        mCurIndex = ip
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?, viewType: Int
    ): GktyOpeServiceModuleFirstHolder {
        return GktyOpeServiceModuleFirstHolder(parent!!, R.layout.gkty_item_operation_area_top_first_level)
    }

    override fun bindCustomViewHolder(holder: GktyOpeServiceModuleFirstHolder, position: Int) {
        val topService = getItem(position)

        holder.tabName.text = topService.moduleName

        // The corner radius is given in pixels, converted from 16dp.
        holder.tabImg.loadRichWithCorner(topService.moduleImageUrl, R.drawable.gkty_common_img_default, SizeUtils.dp2px(16f))

        holder.tabLayout.setOnClickListener {
           // The lambda captures the bean that was bound to this row, so the callback gets that
           // module even after the row is rebound.
           onItemClick.invoke(topService)
        }
    }

    /**
     * Reading this property before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (GktyTopService) -> Unit

    fun setOnItemClickListener(onItemClick: (GktyTopService) -> Unit) {
        this.onItemClick = onItemClick
    }
}
