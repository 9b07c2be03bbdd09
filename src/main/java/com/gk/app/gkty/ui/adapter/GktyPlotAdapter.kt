package com.gk.app.gkty.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.ui.widget.GktyPlotItemPersonalView

/**
 * Each row shows optional grid-manager and upkeep avatars, hidden when the matching id is null.
 */
class GktyPlotAdapter : BaseQuickAdapter<GktyPlotListBean, BaseViewHolder>(R.layout.gkty_item_plot) {
    override fun convert(holder: BaseViewHolder, item: GktyPlotListBean) {
        holder.setText(R.id.tvName, item.name)
        val pipvUpkeep = holder.getView(R.id.pipvUpkeep) as GktyPlotItemPersonalView
        val pipvGrid = holder.getView(R.id.pipvGrid) as GktyPlotItemPersonalView
        if (item.unitManager == null) {
            pipvGrid.visibility = View.GONE
        } else {
            pipvGrid.visibility = View.VISIBLE
            // The callback clears the shown portrait, name and unitManager, so the view is
            // hidden after the refresh.
            pipvGrid.setData(item.unitManagerPortraitUrl, item.unitManagerName, false) {
                item.unitManagerPortraitUrl = null
                item.unitManagerName = null
                // Clearing the id hides the view on rebind.
                item.unitManager = null
                notifyDataSetChanged()
            }
        }
        if (item.upkeepUid == null) {
            pipvUpkeep.visibility = View.GONE
        } else {
            pipvUpkeep.visibility = View.VISIBLE
            // Same clearing as the grid view; upkeepUid is cleared, so the view is hidden on
            // rebind.
            pipvUpkeep.setData(item.upkeepPortraitUrl, item.upkeepName, false) {
                item.upkeepPortraitUrl = null
                item.upkeepName = null
                item.upkeepUid = null
                notifyDataSetChanged()
            }
        }
    }
}
