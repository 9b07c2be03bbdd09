/*
 * Binds SrlsJailDetailBean search results to a single row type that uses the same layout as the
 * law-firm search list. A stored name and uid pair decides which row shows as selected, and taps
 * go to the callback set through setOnItemClickListener.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsJailDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * 监狱搜索适配器
 */
class JailSearchAdapter(context: Context) : BaseAdapter<SrlsJailDetailBean, JailSearchHolder>(context) {
    private var name = ""
    private var uid = ""
    /**
     * Must be assigned before any row is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (SrlsJailDetailBean) -> Unit

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): JailSearchHolder {
        val view = R.layout.srls_item_lawfirm_search
        return JailSearchHolder(parent!!, view)
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun bindCustomViewHolder(holder: JailSearchHolder, position: Int) {
        val item = getItem(position)
        holder.lawfirmName.text = item.name
        holder.lawfirmGroup.setOnClickListener { onItemClick(item) }

        // 与已选中的条目相同时标记为选中
        if (name == item.name && uid == item.uid) {
            item.isSelected = true
        }

        holder.iv_image.isSelected = item.isSelected
    }
    fun setSelected(name: String, uid: String){
        this.name = name
        this.uid = uid
    }
    fun setOnItemClickListener(onItemClick: (SrlsJailDetailBean) -> Unit) {
        this.onItemClick = onItemClick
    }
}
