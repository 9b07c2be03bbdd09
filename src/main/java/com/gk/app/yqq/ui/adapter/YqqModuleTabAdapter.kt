/*
 * Shows a row of tabs and reports taps through onItemClick. The tab at mCurIndex gets a visible
 * indicator and selected text. setCurrIndex only stores the index, so rows reflect it when they
 * are bound again.
 */
package com.gk.app.yqq.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.bean.YqqModuleTabBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class YqqModuleTabAdapter(context: Context) : BaseAdapter<YqqModuleTabBean,GkywOpeTitleHolder>(context)  {
    var mCurIndex = 0
    /**
     * Must be set through setOnItemClickListener before any tab is tapped, because reading an
     * unset lateinit property throws.
     */
    lateinit var onItemClick:(index:Int)->Unit
    fun setCurrIndex(ip:Int){
        mCurIndex = ip
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GkywOpeTitleHolder {
        return GkywOpeTitleHolder(parent!!, R.layout.yqq_item_tab)
    }

    override fun bindCustomViewHolder(holder: GkywOpeTitleHolder, position: Int) {
        val title = getItem(position)
        holder.tabName.text=title.title
        if(mCurIndex==position){
            holder.tabV.visibility=View.VISIBLE
            holder.tabName.isSelected=true
        }else{
            // INVISIBLE keeps the indicator's space, so tab sizes stay the same when the selection
            // moves.
            holder.tabV.visibility=View.INVISIBLE
            holder.tabName.isSelected=false
        }
        holder.tabLayout.setOnClickListener { //切换标签
            onItemClick(position)
        }
    }

    override fun getCustomViewType(position: Int): Int {
       return 0
    }

    fun setOnItemClickListener(onItemClick: (index: Int) -> Unit) {
        this.onItemClick=onItemClick
    }

}
