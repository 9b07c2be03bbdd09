/*
 * Shows each meeting file by its description, which also decides the icon.
 * GkhwFileUtil.getFileType classifies the description, and a when maps each MeetingFileType value
 * to a drawable in iv_file.
 */
package com.gk.app.gkhw.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.MeetingFileType
import com.gk.app.gkhw.bean.ConventionDataListBean
import com.dorvarex.lib.sdk.utils.GkhwFileUtil

class GkhwMeetingFileAdapter(data: MutableList<ConventionDataListBean>) :
    BaseQuickAdapter<ConventionDataListBean, BaseViewHolder>(R.layout.gkhw_item_meeting_file, data) {

    override fun convert(holder: BaseViewHolder, item: ConventionDataListBean) {
        // The same description string is both shown and classified, so changing it changes the
        // name and the icon together.
        holder.setText(R.id.tv_file_name, item.description)
        // file type codes as returned by GkhwFileUtil.getFileType
        when (GkhwFileUtil.getFileType(item.description)) {
            // Seven MeetingFileType values are handled here; adding a type to getFileType needs a
            // matching branch before it gets its own icon.
            MeetingFileType.TYPE_UNKNOWN -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_unknown)
            }
            MeetingFileType.TYPE_DOC -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_word)
            }
            MeetingFileType.TYPE_PDF -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_pdf)
            }
            MeetingFileType.TYPE_PIC -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_pic)
            }
            MeetingFileType.TYPE_TXT -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_txt)
            }
            MeetingFileType.TYPE_XLS -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_word)
            }
            MeetingFileType.TYPE_PPT -> {
                holder.setImageResource(R.id.iv_file, R.drawable.gkhw_meeting_file_pdf)
            }
        }
    }

}
