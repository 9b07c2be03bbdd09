/*
 * Shows a list of image URLs as thumbnails and passes each tap, with the tapped URL, to an
 * optional OnImageClickListener set on the adapter.
 */
package cn.rongcloud.sealmeeting.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import cn.rongcloud.sealmeetingkit.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.platform.utils.GlideUtils

/**
 * @ClassName: MeetingRecordAdapter
 */
class MeetingRecordAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_record) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val imgHead = holder.getView<AppCompatImageView>(R.id.iv_img)
        val placeHeadRes = R.drawable.common_member_default_head
        GlideUtils.getInstance().picShow(
            context, item, placeHeadRes, placeHeadRes, imgHead
        )
        // The listener field is read when the tap happens, not when the row binds. A listener set
        // later still reaches rows already shown, and a null listener ignores taps.
        imgHead.setOnClickListener {
            imageClickListener?.onClick(it, item)
        }
    }

    var imageClickListener: OnImageClickListener? = null

    fun setOnImageClickListener(listener: OnImageClickListener?) {
        imageClickListener = listener
    }

    interface OnImageClickListener {
        fun onClick(view: View, url: String)
    }

}
