/*
 * Binds each GkdxDxmbData to a SmsDxmbHolder row with a single view type. It fills the content,
 * title, subject and price fields, and forwards taps on the sy view to the callback set through
 * setMyClickListener.
 */
package com.gk.app.gkdx.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.GkdxDxmbData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SmsDxmbAdapter(context: Context) : BaseAdapter<GkdxDxmbData, SmsDxmbHolder>(context) {

    /**
     * Stays null until setMyClickListener is called; taps are ignored before then.
     */
    var listener: ((GkdxDxmbData) -> Unit)? = null

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SmsDxmbHolder {
        // parent is asserted non-null, so a null parent throws.
        return SmsDxmbHolder(parent!!, R.layout.gkdx_item_dxmb)
    }

    fun setMyClickListener(listener: (GkdxDxmbData) -> Unit) {
        this.listener = listener
    }

    override fun bindCustomViewHolder(holder: SmsDxmbHolder, position: Int) {
        val data = getItem(position)
        holder.content.text = data.content
        holder.title.text = data.title
        holder.tip.text = data.subjectName
        // The price shows only when it is present and above 0, e.g. 5 gives "¥5元". A null, zero or
        // negative price is hidden with INVISIBLE, which keeps its space in the row.
        if (data.price==null){
            holder.price.visibility=View.INVISIBLE
        }else{
            if (data.price!!>0){
                holder.price.visibility=View.VISIBLE
                holder.price.text="¥${data.price}元"
            }else{
                holder.price.visibility=View.INVISIBLE
            }
        }
        holder.sy.setOnClickListener {

        }

        // setOnClickListener replaces any earlier listener, so this one is what the sy view keeps.
        holder.sy.setOnClickListener {
            listener?.invoke(data)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
