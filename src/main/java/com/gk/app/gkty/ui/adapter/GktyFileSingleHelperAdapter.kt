/*
 * Fills each row of a single-choice file list from a file detail: the name, a date-and-size line,
 * a type icon chosen from type and subType, and a selected mark that follows the item's checked
 * flag.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.ImageView
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.util.compareDateLessOneDayMore
import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage
import cn.rongcloud.rce.kit.agk.util.formatFileSize
import cn.rongcloud.rce.kit.agk.util.stringToDate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import java.util.Date

class GktyFileSingleHelperAdapter: BaseQuickAdapter<GkywFilesDetail, BaseViewHolder>(R.layout.gkty_item_choice_single_files) {

    override fun convert(holder: BaseViewHolder, item: GkywFilesDetail) {

        holder.setText(R.id.tv_file_name, item.name)
        val createTime = Date()
        // Parses createTime with the same pattern it is shown in. The !! throws
        // NullPointerException if stringToDate returns null for a string it cannot parse.
        val time = stringToDate(item.createTime, "yyyy-MM-dd HH:mm:ss")!!
        // When this check is true the full stored timestamp is shown; otherwise the label 今天 takes
        // its place. Either way, the formatted size follows after two spaces.
        if (compareDateLessOneDayMore(createTime, time)) {
            holder.setText(R.id.tv_file_date_and_size, item.createTime + "  " + formatFileSize(item.size))
        } else {
            holder.setText(R.id.tv_file_date_and_size, "今天" + "  " + formatFileSize(item.size))
        }
        holder.setBackgroundResource(R.id.img_file_type, fileTypeTransformImage(item.type, item.subType))
        holder.getView<ImageView>(R.id.iv_select_choice).isSelected = item.checked
    }


}
