/*
 * Binds a list of tab title beans to rows and marks the row whose position equals mCurIndex with a
 * visible tabV, a selected title and 16sp text, while every other row gets an invisible tabV, an
 * unselected title and 14sp text. A tap on a row's tabLayout passes its position to onItemClick.
 * The adapter never changes mCurIndex itself, so the caller must call setCurrIndex and then rebind
 * the rows for the highlight to move.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsModuleTabBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsModuleTabAdapter(context: Context) : BaseAdapter<SrlsModuleTabBean, SrlsTabTitleHolder>(context) {

    var mCurIndex = 0

    fun setCurrIndex(ip: Int) {
        this.mCurIndex = ip
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsTabTitleHolder {
        return SrlsTabTitleHolder(parent!!, R.layout.srls_item_tab)
    }

    override fun bindCustomViewHolder(holder: SrlsTabTitleHolder, position: Int) {

        getItem(position).let { bean ->

            holder.tabName.text = bean.title

            if (mCurIndex == position) {
                holder.tabV.visibility  = View.VISIBLE
                holder.tabName.isSelected  = true
                holder.tabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            } else {
                holder.tabV.visibility = View.INVISIBLE
                holder.tabName.isSelected =  false
                holder.tabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            }

            holder.tabLayout.setOnClickListener {
                onItemClick(position)
            }
        }
    }
    /**
     * Must be assigned through setOnItemClickListener before any row is tapped, because reading an
     * unset lateinit property throws.
     */
    lateinit var onItemClick: (position : Int) -> Unit
    fun setOnItemClickListener(onItemClick: (position: Int) -> Unit) {
        this.onItemClick = onItemClick
    }
}
