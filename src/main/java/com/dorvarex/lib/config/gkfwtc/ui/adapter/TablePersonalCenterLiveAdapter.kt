/*
 * Binds personal-center live records to list rows. All drawing is handed to the
 * PersonalLiveItemView in each row, which takes the whole record.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalLiveItemView

class TablePersonalCenterLiveAdapter(var activity: Activity) : BaseQuickAdapter<PersonalCenterLiveListRecord, BaseViewHolder>(R.layout.gkfwtc_main_fragment_personal_center_live_item) {

    override fun convert(holder: BaseViewHolder, item : PersonalCenterLiveListRecord) {
        holder.getView<PersonalLiveItemView>(R.id.liveItemView).setData(item)
    }
}
