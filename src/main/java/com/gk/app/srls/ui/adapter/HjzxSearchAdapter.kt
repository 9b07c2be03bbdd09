/*
 * Binds SrlsHjzxData search results to one row type showing name, address and a selection icon.
 * Callers store the chosen entry with setSelected and a click callback with setOnItemClickListener
 * before rows are bound.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsHjzxData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class HjzxSearchAdapter(context: Context) : BaseAdapter<SrlsHjzxData, HjzxSearchHolder>(context) {
    private var name = ""
    private var uid = ""
    private var address = ""
    lateinit var onItemClick: (SrlsHjzxData) -> Unit

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): HjzxSearchHolder {
        val view = R.layout.srls_item_hjzx_search
        return HjzxSearchHolder(parent!!, view)
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun bindCustomViewHolder(holder: HjzxSearchHolder, position: Int) {
        val item = getItem(position)
        holder.lawfirmName.text = item.name
        holder.lawfirmAddress.text = item.address
        holder.lawfirmGroup.setOnClickListener { onItemClick(item) }

        // 与已选中的条目相同时标记为选中
        if (name == item.name && uid == item.uid && address == item.address) {
            item.isSelected = true
        }

        holder.iv_image.isSelected = item.isSelected
    }
    /**
     * Only stores the values; rows already on screen update on their next bind.
     */
    fun setSelected(name: String, uid: String, address: String){
        this.name = name
        this.uid = uid
        this.address = address
    }
    fun setOnItemClickListener(onItemClick: (SrlsHjzxData) -> Unit) {
        this.onItemClick = onItemClick
    }
}
