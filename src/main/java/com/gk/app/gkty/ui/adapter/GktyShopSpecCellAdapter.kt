/*
 * Draws the value cells of one attribute row and tracks which one is selected. In each bind,
 * mSelectIndex picks the highlighted or plain style. A tap moves the selection, redraws every cell
 * so only one keeps the highlight, then reports the row tag and the tapped value to the listener
 * shared with the outer adapter.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.sdk.ktext.click

class GktyShopSpecCellAdapter(
    context: Context,
    val tag: Int,
    selectPosition: Int,
    val listener: GktyShopSpecAdapter.OnShopSpecListener
) : BaseAdapter<String, GktyShopSpecCellHolder>(context) {

    /**
     * Index into the value list; a value outside 0 until itemCount, such as -1, highlights no
     * cell.
     */
    var mSelectIndex: Int = selectPosition

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyShopSpecCellHolder =
        GktyShopSpecCellHolder(parent, R.layout.gkty_item_shop_spec_cell)

    override fun bindCustomViewHolder(holder: GktyShopSpecCellHolder, position: Int) {
        val item = getItem(position)
        holder.contentTv.text = item
        if (mSelectIndex == position) {
            holder.contentTv.background =
                ContextCompat.getDrawable(context, R.drawable.gkty_bg_19corner_4f77fa)
            holder.contentTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FFFFFFFF
                )
            )
        } else {
            holder.contentTv.background =
                ContextCompat.getDrawable(context, R.drawable.gkty_bg_19corner_f2f5f8)
            holder.contentTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FF89919F
                )
            )
        }
        // The handler is set again on every bind, so it uses the position and value of the cell's
        // current binding.
        holder.contentTv.click {
            this.mSelectIndex = position
            notifyDataSetChanged()
            listener.onChange(tag, item)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * A list that was never set counts as empty.
     */
    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList.size
    }
}
