/*
 * Lists images from a download list using BaseQuickAdapter with one fixed row layout. Each row
 * loads the item's url through GlideUtils into a rounded image, with the default download drawable
 * passed for both image slots. A radio button shows the item's isSelect flag.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcWorkDetailsDownloadBean
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

class GkfwtcWorkDetailsDownloadAdapter() : BaseQuickAdapter<GkfwtcWorkDetailsDownloadBean, BaseViewHolder>(R.layout.gkfwtc_work_details_download_item) {



    /**
     * Runs on every bind and sets the radio button from the bean each time, so a new selection
     * must be written to isSelect before the row is refreshed.
     */
    override fun convert(holder: BaseViewHolder, item: GkfwtcWorkDetailsDownloadBean) {
        val imageView = holder.getView<RoundImageView>(R.id.img)
        val radioButton = holder.getView<RadioButton>(R.id.rb)

        GlideUtils.getInstance().picShow(context, item.url, R.drawable.gkfwtc_work_details_download_default, R.drawable.gkfwtc_work_details_download_default, imageView)
        radioButton.setChecked(item.isSelect)
    }


}
