/*
 * Binds personal-center work records to list rows. The isOther flag, fixed at construction, is
 * passed along with every record to the PersonalWorkItemView, which does the drawing.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalWorkItemView

class TablePersonalCenterWorkAdapter(var isOther:Boolean) : BaseQuickAdapter<PersonalFxDataRecord, BaseViewHolder>(R.layout.gkfwtc_main_fragment_personal_center_work_item) {

    override fun convert(holder: BaseViewHolder, item : PersonalFxDataRecord) {
        holder.getView<PersonalWorkItemView>(R.id.workItemView).setData(item,isOther)
    }
}
