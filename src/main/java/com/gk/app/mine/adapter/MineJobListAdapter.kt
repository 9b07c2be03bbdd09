/*
 * Binds each MineJobBean to a file row: it picks a badge image from the file's category, toggles
 * an unread marker, and fills in the name, formatted size and creation time. Delete and detail
 * taps are forwarded to an optional listener registered through setmListener. The adapter owns no
 * list state beyond what BaseQuickAdapter holds.
 */
package com.gk.app.mine.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.rongcloud.rce.kit.agk.util.formatFileSize
import cn.rongcloud.rce.kit.agk.util.subTypeTransType
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineJobBean

class MineJobListAdapter : BaseQuickAdapter<MineJobBean, BaseViewHolder>(R.layout.mine_item_notes) {


    override fun convert(holder: BaseViewHolder, bean: MineJobBean) {

        val badge: AppCompatImageView = holder.getView(R.id.iv_job_badge)
        val title: AppCompatTextView = holder.getView(R.id.job_name)
        val fileSize: AppCompatTextView = holder.getView(R.id.file_size_text)
        val date: AppCompatTextView = holder.getView(R.id.job_create_time_tv)
        val delete: AppCompatImageView = holder.getView(R.id.delete_view)
        val detail: RelativeLayout = holder.getView(R.id.deatils_ll)
        val readStatus: AppCompatImageView = holder.getView(R.id.iv_job_readStatus)

        // The badge is chosen from the category string that subTypeTransType returns. For "img"
        // the item's own urlPath is loaded, so the row shows the picture itself. Any string not
        // matched here, including an unexpected one, falls back to the folder icon.
        when (subTypeTransType(bean.fileType)) {
            "doc" -> Glide.with(context).load(R.drawable.mine_icon_word).into(badge)
            "xls" -> Glide.with(context).load(R.drawable.mine_icon_xlsx).into(badge)
            "ppt" -> Glide.with(context).load(R.drawable.mine_icon_ppt).into(badge)
            "img" -> Glide.with(context).load(bean.urlPath).into(badge)
            "video" -> Glide.with(context).load(R.drawable.mine_icon_video).into(badge)
            "zip" -> Glide.with(context).load(R.drawable.mine_icon_zip).into(badge)
            else -> Glide.with(context).load(R.drawable.mine_icon_folder).into(badge)
        }

        // Both branches set visibility because recycled row views keep whatever visibility the
        // previous item left. A read item (readState true) hides the marker.
        if (bean.readState){
            readStatus.visibility = View.GONE
        } else {
            readStatus.visibility = View.VISIBLE
        }

        title.text = bean.fileName
        bean.fileSize.toLong().let {
            it
        }
        fileSize.text = formatFileSize((bean.fileSize.toLong()))
        date.text = bean.createTime
        // Click listeners are reattached on every bind so each closure captures the bean now
        // shown, not one from an earlier use of the recycled view.
        delete.setOnClickListener {
            mListener?.deleteView(bean)
        }
        detail.setOnClickListener {
            mListener?.gotoDeatil(bean)
        }

    }

    /**
     * Stays null until setmListener is called, and the ?. calls above mean taps before then do
     * nothing.
     */
    private var mListener: OnItemClickListener1? = null

    interface OnItemClickListener1 {
        fun deleteView(bean: MineJobBean)
        fun gotoDeatil(bean: MineJobBean)

    }

    fun setmListener(mListener: OnItemClickListener1) {
        this.mListener = mListener
    }
}
