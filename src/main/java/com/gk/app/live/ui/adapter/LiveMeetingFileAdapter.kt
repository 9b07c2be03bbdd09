/*
 * Lists meeting files, showing each file's name and an icon picked from the type code that
 * GkhwFileUtil.getFileType returns for the file URL.
 */
package com.gk.app.live.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.live.R
import com.gk.app.live.mvp.bean.FileListData
import com.dorvarex.lib.sdk.utils.GkhwFileUtil

class LiveMeetingFileAdapter : BaseQuickAdapter<FileListData, BaseViewHolder>(R.layout.live_item_meeting_file) {
    override fun convert(holder: BaseViewHolder, item: FileListData) {
        // The name is set first. The icon code below is compared as a string, and a value outside
        // "0" to "6" matches no branch, so this call sets no icon.
        holder.setText(R.id.tv_file_name, item.fileName)
        // File type code returned by GkhwFileUtil picks the icon
        when (GkhwFileUtil.getFileType(item.fileUrl)) {
            "0" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.live_meeting_file_unknown)
            }
            "1" -> {
                // Codes 1 and 5 share the word icon, just as 2 and 6 share the pdf icon.
                holder.setImageResource(R.id.iv_file, R.drawable.live_meeting_file_word)
            }
            "2" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.live_meeting_file_pdf)
            }
            "3" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.live_meeting_file_pic)
            }
            "4" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.live_meeting_file_txt)
            }
            "5" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.live_meeting_file_word)
            }
            "6" -> {
                holder.setImageResource(R.id.iv_file, R.drawable.live_meeting_file_pdf)
            }
        }
    }
}
