/*
 * Renders tab titles from GkTitleBean items and highlights the one at mCurIndex with a visible
 * indicator, selected state and 20sp text; all others are 14sp with the indicator gone. A tab
 * click only reports its position through onItemClick, so the caller must move the selection with
 * setCurrIndex and rebind.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkTitleBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkTitleAdapter(context: Context) : BaseAdapter<GkTitleBean, GkywOpeTitleHolder>(context) {

    //选项卡
    var mCurIndex = 0
    /**
     * Only stores the index; rows show the new selection once they are bound again.
     */
    fun setCurrIndex(ip: Int) {
        mCurIndex = ip
    }
    lateinit var onItemClick: (position: Int) -> Unit

    /**
     * 创建一个保存业务数据的viewHolder
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GkywOpeTitleHolder {
        // parent is forced non-null, so a null parent throws here.
        return GkywOpeTitleHolder(parent!!, R.layout.gkfwtc_item_tab_title)
    }

    override fun bindCustomViewHolder(holder: GkywOpeTitleHolder, position: Int) {
        val item = getItem(position)
        //设置显示数据
        holder.titleName.text = item.name

        if (mCurIndex == position) {
            holder.titleV.visibility = View.VISIBLE
            holder.titleName.isSelected = true
            holder.titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        } else {
            holder.titleV.visibility = View.GONE
            holder.titleName.isSelected = false
            holder.titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        //点击事件
        holder.titleLayout.setOnClickListener(View.OnClickListener {
            // position is captured when the row is bound.
            onItemClick.invoke(position)
        })
    }

    /**
     * All rows share one layout, so there is a single view type, 0.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }


    fun setOnItemClickListener(onItemClick: (position: Int) -> Unit) {
        this.onItemClick = onItemClick
    }

}
