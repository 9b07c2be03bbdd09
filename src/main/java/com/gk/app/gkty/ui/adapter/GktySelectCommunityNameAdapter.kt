/*
 * Lists community entries, each showing a name and a choice icon whose selected state mirrors the
 * bean's checked flag, built on the shared BaseAdapter with GktySelectCommunityNameHolder rows.
 * Tapping the icon passes the row position and the bean's uid to the callback stored by
 * setOnItemClickListener.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktySelectCommunityBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktySelectCommunityNameAdapter(context: Context) :
    BaseAdapter<GktySelectCommunityBean, GktySelectCommunityNameHolder>(context) {
    var mCurIndex = 0
    /**
     * Lateinit, so setOnItemClickListener must run before the first tap, or reading it throws.
     */
    lateinit var onItemClick: (Int, String) -> Unit
    fun setCurrIndex(ip: Int) {
        mCurIndex = ip
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): GktySelectCommunityNameHolder {
        return GktySelectCommunityNameHolder(
            parent!!,
            R.layout.gkty_item_select_community_name
        )
    }

    override fun bindCustomViewHolder(holder: GktySelectCommunityNameHolder, position: Int) {
        val item = getItem(position)
        holder.tvName.text = item.name
        holder.imgChoice.isSelected = item?.checked?:false
        holder.imgChoice.setOnClickListener {
            // Rows whose uid is null ignore the tap.
            item.getUid()?.let { it1 -> onItemClick.invoke(position, it1) }
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    fun setOnItemClickListener(onItemClick: (Int, String) -> Unit) {
        this.onItemClick = onItemClick
    }
}
