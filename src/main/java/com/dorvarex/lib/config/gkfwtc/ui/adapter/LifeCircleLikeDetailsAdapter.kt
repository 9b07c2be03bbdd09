/*
 * Hands each PersonalCenterWorkListRecord to the LifeCircleDetailsItemView in its row, leaving all
 * field-to-view mapping to that view's setData.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.config.gkfwtc.widget.LifeCircleDetailsItemView

class LifeCircleLikeDetailsAdapter : BaseQuickAdapter<PersonalCenterWorkListRecord, BaseViewHolder>(R.layout.gkfwtc_life_circle_like_details_item) {
    /**
     * The whole record is passed on each bind, so changes to how a record is displayed belong in
     * LifeCircleDetailsItemView, not here.
     */
    override fun convert(holder: BaseViewHolder, item: PersonalCenterWorkListRecord) {
        var workItemView: LifeCircleDetailsItemView = holder.getView(R.id.workItemView)
        workItemView.setData(item)
    }
}
