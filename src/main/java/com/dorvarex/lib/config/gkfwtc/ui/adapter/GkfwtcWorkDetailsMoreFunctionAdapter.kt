/*
 * Binds one row of a work-details "more functions" list, choosing an icon and a label from each
 * item's numeric type. The adapter keeps the PersonalFxDataRecord passed in at construction as
 * bean. Only type 2 reads it, so the download row reflects that record's allowDownload flag
 * instead of the item's text, while every other handled type shows item.conntent.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcWokeDetailsMoreData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord

/**
 * bean is a public var that is read again on every bind, so reassigning it affects rows bound
 * afterwards; a null bean is accepted.
 */
class GkfwtcWorkDetailsMoreFunctionAdapter(var bean: PersonalFxDataRecord?) : BaseQuickAdapter<GkfwtcWokeDetailsMoreData, BaseViewHolder>(R.layout.gkfwtc_work_details_more_function_item) {

    override fun convert(holder: BaseViewHolder, item: GkfwtcWokeDetailsMoreData) {
        var tv: AppCompatTextView = holder.getView(R.id.tv);
        var img: AppCompatImageView = holder.getView(R.id.img)
        when (item.type) {
            0 -> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_edit)
                tv.text = item.conntent
            }
            1 -> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_permission)
                tv.text = item.conntent
            }
            2 -> {
                // A null bean makes download null, which is not 1, so the forbidden icon and label
                // are shown. Only exactly 1 selects the allowed pair, so values such as 0 or 2
                // also fall to the forbidden branch.
                var download = bean?.allowDownload
                if(download==1){
                    img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_download)
                    tv.text = "允许下载"
                }else{
                    img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_dis_download)
                    tv.text = "禁止下载"
                }

            }
            3 -> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_save)
                tv.text = item.conntent
            }
            4 -> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_share)
                tv.text = item.conntent
            }
            5 -> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_report)
                tv.text = item.conntent
            }
            // Types 6, 7 and 8 share one drawable and differ only by item.conntent. A type outside
            // 0 to 8 matches no branch and sets neither view.
            6 -> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_detele)
                tv.text = item.conntent
            }
            7-> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_detele)
                tv.text = item.conntent
            }
            8-> {
                img.setBackgroundResource(R.drawable.gkfwtc_work_details_more_function_detele)
                tv.text = item.conntent
            }
        }
    }

}
