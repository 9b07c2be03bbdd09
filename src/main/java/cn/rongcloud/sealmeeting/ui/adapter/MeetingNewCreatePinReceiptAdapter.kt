/*
 * Binds each StaffInfo in the list to a row that shows the person's name and their portrait, which
 * is loaded from portraitUrl through GlideUtils.
 */
package cn.rongcloud.sealmeeting.ui.adapter

import cn.rongcloud.rce.lib.model.StaffInfo
import cn.rongcloud.sealmeetingkit.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

/**
 * @ClassName: MeetingNewCreatePinReceiptAdapter
 */
class MeetingNewCreatePinReceiptAdapter :
    BaseQuickAdapter<StaffInfo, BaseViewHolder>(R.layout.item_new_create_pin_receipt) {
    override fun convert(holder: BaseViewHolder, item: StaffInfo) {
        holder.setText(R.id.tvName, item.name)
        val imgHead = holder.getView<CircleImageView>(R.id.imgHead)
        val placeHeadRes = R.drawable.common_member_default_head
        // The default head drawable is passed as both image arguments to picShow, after the URL.
        GlideUtils.getInstance().picShow(
            context, item.portraitUrl, placeHeadRes, placeHeadRes, imgHead
        )
    }
}
