/*
 * Builds one titled group per role level. The title is item.tab followed by "级", and under it sits
 * a nested flow list of roles filled through a new GktyAppointRoleAdapter on every bind.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyGetRoleListResult
import com.dorvarex.lib.config.gkfwtc.utils.GkTagFlowLayoutManager

class GktyManagerRoleTitleAdapter : BaseQuickAdapter<GktyGetRoleListResult, BaseViewHolder>(R.layout.gkty_item_appoint_role) {

    /**
     * This is overwritten on every convert, so it only ever refers to the nested adapter of the
     * row bound last.
     */
    private var adapter : GktyAppointRoleAdapter? = null

    override fun convert(holder: BaseViewHolder, item: GktyGetRoleListResult) {

        var title_key = holder.getView<TextView>(R.id.title_key)
        var role_recyclerview_list = holder.getView<RecyclerView>(R.id.role_recyclerview_list)

        // For example, a tab of "2" gives the title "2级".
        title_key.text = item.tab+"级"


        adapter = GktyAppointRoleAdapter()
        role_recyclerview_list.layoutManager =
            GkTagFlowLayoutManager(
                0
            )
        role_recyclerview_list.setAdapter(adapter)
        // item.list is handed straight to the adapter created just above.
        adapter?.setList(item.list)

    }


}
