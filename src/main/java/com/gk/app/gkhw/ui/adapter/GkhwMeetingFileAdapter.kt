package com.gk.app.gkhw.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.ConventionDataListBean
import com.dorvarex.lib.sdk.utils.GkhwFileUtil

/**
 * File list adapter picking the icon from the type code of the file's description.
 */
class GkhwMeetingFileAdapter(data: MutableList<ConventionDataListBean>) :
    BaseQuickAdapter<ConventionDataListBean, BaseViewHolder>(R.layout.gkhw_item_meeting_file, data) {

    override fun convert(holder: BaseViewHolder, item: ConventionDataListBean) {
        holder.setText(R.id.tv_file_name, item.description)
        // file type codes as returned by GkhwFileUtil.getFileType
        when (GkhwFileUtil.getFileType(item.description)) {
            "0" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_unknown)
            }
            "1" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_word)
            }
            "2" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_pdf)
            }
            "3" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_pic)
            }
            "4" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_txt)
            }
            "5" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_word)
            }
            "6" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_pdf)
            }
        }
    }

}
