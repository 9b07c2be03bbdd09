/*
 * Lists related projects by name and shows a delete icon on each row only while isOwnCreate is 0;
 * the flag is read in convert, so a change takes effect after the list is bound again.
 */
package com.gk.app.gkty.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyCorelationsBean

class GktyProjectDetailsRelevanceAdapter : BaseQuickAdapter<GktyCorelationsBean, BaseViewHolder>(
    R.layout.gkty_item_project_details_relevance
) {
    var isOwnCreate = 0
    override fun convert(holder: BaseViewHolder, item: GktyCorelationsBean) {
        holder.setText(R.id.tvTitle, item.projectName)
        holder.setGone(R.id.imgDel, isOwnCreate != 0)
    }
}
