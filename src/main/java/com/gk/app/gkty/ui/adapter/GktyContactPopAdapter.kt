/*
 * Binds each CommonUserDataBean to a gkty_contact_pop_item row with avatar, nickname and an
 * optional position line.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean

class GktyContactPopAdapter : BaseQuickAdapter<CommonUserDataBean, BaseViewHolder>(R.layout.gkty_contact_pop_item) {

    override fun convert(holder: BaseViewHolder, item: CommonUserDataBean) {
        val headView = holder.getView<CircleImageView>(R.id.imgHead)
        // The avatar goes to picShow with no empty check, and the default avatar fills both
        // drawable arguments.
        GlideUtils.getInstance().picShow(
            context,
            item.avater,
            R.mipmap.icon_avatar_default,
            R.mipmap.icon_avatar_default,
            headView as ImageView
        )
        holder.setText(R.id.tvName, item.userNickname)
        // isNullOrBlank also hides a position of only spaces; both branches set visibility so a
        // recycled row never keeps another user's position.
        if (item.position.isNullOrBlank()) {
            holder.setGone(R.id.tvPosition, true)
        } else {
            holder.setGone(R.id.tvPosition, false)
            holder.setText(R.id.tvPosition, item.position)
        }
    }
}
