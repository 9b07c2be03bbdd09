/*
 * Binds SrlsLawfirmDetailBean search results to one row type showing only the name, with no
 * selection tracking; tapping a row passes its item to the callback.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawfirmDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * 律所搜索适配器
 */
class LawfirmSearchAdapter(context: Context) : BaseAdapter<SrlsLawfirmDetailBean, LawfirmSearchHolder>(context) {
    lateinit var onItemClick: (SrlsLawfirmDetailBean) -> Unit

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): LawfirmSearchHolder {
        val view = R.layout.srls_item_lawfirm_search
        return LawfirmSearchHolder(parent!!, view)
    }

    /**
     * Always 0, so every row comes from the one holder type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun bindCustomViewHolder(holder: LawfirmSearchHolder, position: Int) {
        val item = getItem(position)
        holder.lawfirmName.text = item.name
        // The listener reads onItemClick only on tap, so setOnItemClickListener must run first or
        // the lateinit access throws.
        holder.lawfirmGroup.setOnClickListener { onItemClick(item) }
    }

    fun setOnItemClickListener(onItemClick: (SrlsLawfirmDetailBean) -> Unit) {
        this.onItemClick = onItemClick
    }
}
