package com.gk.app.gkty.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.ui.widget.GktyPlotItemPersonalView

class GktyFloorOrUnitAdapter: BaseQuickAdapter<GktyPlotListBean, BaseViewHolder>(R.layout.gkty_item_floor_or_unit) {

    /**
     * 0 labels rows as buildings ("楼长", "号楼"); any other value labels them as units ("楼门长", "单元").
     * Set it before the list binds.
     */
    var type: Int = 0

    override fun convert(holder: BaseViewHolder, item: GktyPlotListBean) {

        holder.setText(R.id.tvFoor, if (type == 0) "楼长" else "楼门长")
        holder.setText(R.id.tvName, if (type == 0) item.name + "号楼" else item.name + "单元")

        val pipvFoor = holder.getView<GktyPlotItemPersonalView>(R.id.pipvFoor)
        // Visibility is set in both branches so a recycled row never keeps the manager view from
        // another item.
        if (item.unitManager == null) {
            pipvFoor.visibility = View.GONE
        }else {
            pipvFoor.visibility = View.VISIBLE
            // The callback clears the shown name and portrait on the item itself, then refreshes
            // the whole list; unitManager is cleared too, so the view hides.
            pipvFoor.setData(item.unitManagerPortraitUrl, item.unitManagerName, false ) {
                item.unitManagerName = null
                item.unitManagerPortraitUrl = null
                item.unitManager = null
                notifyDataSetChanged()
            }
        }
    }

}
