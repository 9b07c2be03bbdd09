/*
 * Shows one row per product attribute: a title and a nested list of that attribute's
 * comma-separated values. Each bind gives the row a fresh cell adapter, seeded with the row
 * position and the attribute's currSelect index. A tap on any cell then reaches the shared
 * OnShopSpecListener with both the row index and the chosen value.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyShopAttrBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyShopSpecAdapter(
    context: Context, val listener: OnShopSpecListener
) : BaseAdapter<GktyShopAttrBean, GktyShopSpecHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyShopSpecHolder =
        GktyShopSpecHolder(parent, R.layout.gkty_item_shop_spec)

    override fun bindCustomViewHolder(holder: GktyShopSpecHolder, position: Int) {
        val item = getItem(position)
        holder.titleTv.text = item.attrName
        // A null or empty value string hides the nested list instead of showing one blank cell.
        if (TextUtils.isEmpty(item.attrValues)) {
            holder.specRv.visibility = View.GONE
        } else {
            holder.specRv.visibility = View.VISIBLE
            // For example, "S,M,L" gives three cells. The new cell adapter starts from
            // item.currSelect, so rebinding this row shows currSelect rather than the last tap.
            val strings = item.attrValues!!.split(",")
            val layoutManager = LinearLayoutManager(context)
            val shopSpecCellAdapter =
                GktyShopSpecCellAdapter(context, position, item.currSelect, listener)
            holder.specRv.layoutManager = layoutManager
            holder.specRv.adapter = shopSpecCellAdapter
            shopSpecCellAdapter.reSetList(strings)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList.size
    }

    interface OnShopSpecListener {
        fun onChange(index: Int, sku: String)
    }
}
