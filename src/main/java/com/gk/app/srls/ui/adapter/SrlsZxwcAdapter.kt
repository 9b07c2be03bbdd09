/*
 * Shows the label and value of each SrlsConsultDetailBean.Interrupt entry as a row in the order
 * detail layout. All rows share one view type. onItemClick is lateinit, so it must be set through
 * setOnItemClickListener before it is read.
 */
package com.gk.app.srls.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

@SuppressLint("ResourceType")
class SrlsZxwcAdapter(context: Context) :
    BaseAdapter<SrlsConsultDetailBean.Interrupt, ZxwcHolder>(context) {
    override fun getCustomViewType(position: Int) = 0
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): ZxwcHolder {
        return ZxwcHolder(parent!!, R.layout.srls_item_orderdetail_zxwc)
    }

    /**
     * The holder parameter is nullable, so the safe calls skip the text binding when the holder or
     * one of its views is null.
     */
    override fun bindCustomViewHolder(holder: ZxwcHolder?, position: Int) {
        val dataBean = getItem(position)
        holder?.item_title?.text = dataBean.label
        holder?.item_content?.text = dataBean.value
    }

    lateinit var onItemClick: (SrlsConsultDetailBean.Interrupt, Int) -> Unit

    fun setOnItemClickListener(onItemClick: (SrlsConsultDetailBean.Interrupt, Int) -> Unit) {
        this.onItemClick = onItemClick
    }
}
