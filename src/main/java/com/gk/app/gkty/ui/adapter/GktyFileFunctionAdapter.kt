/*
 * Shows a list of file actions by name and passes the tapped row's position to the callback set
 * through setOnItemClickListener.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup

import cn.rongcloud.rce.kit.agk.bean.FileFunction

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyFileFunctionAdapter(context: Context) : BaseAdapter<FileFunction,GkywFileFunctionHolder>(context) {

    var mCurIndex = 0

    fun setCurrIndex(ip: Int) {
        mCurIndex = ip
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GkywFileFunctionHolder {
        return GkywFileFunctionHolder(parent!!, R.layout.gkty_item_file_more_function)
    }

    override fun bindCustomViewHolder(holder: GkywFileFunctionHolder, position: Int) {
        val item = getItem(position)
        holder.tvTitle.text=item.name
        holder.layoutFunction.setOnClickListener {
            // Passes the position captured at bind time. onItemClick is lateinit, so
            // setOnItemClickListener must be called before any tap or this access throws.
            onItemClick.invoke(position)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    lateinit var onItemClick:(Int)->Unit
    fun setOnItemClickListener(onItemClick:(Int)->Unit){
        this.onItemClick=onItemClick
    }
}
