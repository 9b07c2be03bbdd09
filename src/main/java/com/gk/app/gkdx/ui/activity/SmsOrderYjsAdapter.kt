/*
 * Adapter for a list of strings laid out with gkdx_item_mxp_yjs, always using view type 0. Binding
 * fetches the item but changes no view and attaches no click handler. The three listener setters
 * only store their callbacks.
 */
package com.gk.app.gkdx.ui.activity

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SmsOrderYjsAdapter(context: Context): BaseAdapter<String, SmsOrderYjsHolder>(context) {

    override fun getCustomViewType(position: Int): Int { return 0 }
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SmsOrderYjsHolder {
        // The !! throws on a null parent.
        return SmsOrderYjsHolder(parent!!, R.layout.gkdx_item_mxp_yjs)
    }

    var click: ItemClickListener? = null
    fun setOnItemClickListener(itemClickListener: ItemClickListener) { this.click = itemClickListener }

    override fun bindCustomViewHolder(holder: SmsOrderYjsHolder, position: Int) {
        val item = getItem(position)
    }

    interface ItemClickListener { fun onClick(position: Int) }

    var click1: ItemClickListener1? = null
    fun setOnItemClickListener1(itemClickListener1: ItemClickListener1) { this.click1 = itemClickListener1 }
    interface ItemClickListener1 { fun onClick(position: Int) }

    /**
     * Must be set before it is read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (String) -> Unit
    fun setOnItemClickListener(onItemClick: (String) -> Unit) { this.onItemClick = onItemClick }

}
