package com.gk.app.xmgl.ui.adapter

import androidx.appcompat.widget.AppCompatRadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetStageListBean

/**
 * Binds each GetStageListData item into the inflated xmgl_item_parent_stages row, with convert
 * running for each bound position.
 */
class XmglParentStagesAdapter(): BaseQuickAdapter<GetStageListBean.GetStageListData, BaseViewHolder>(R.layout.xmgl_item_parent_stages) {

    override fun convert(holder: BaseViewHolder, item: GetStageListBean.GetStageListData) {
        holder.setText(R.id.tvName,item.name)
        // Set on every bind because recycled rows would otherwise keep the previous item's checked
        // state.
        holder.getView<AppCompatRadioButton>(R.id.rb).isChecked = item.isCheck
    }

}
