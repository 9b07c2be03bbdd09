/*
 * Binds each like-notification row in a list: the BaseQuickAdapter base inflates mine_item_xx_like
 * for each row and calls convert with a reused holder and one
 * MineMessageLikeData.MineMessageLikeBean. convert reads the liker's avatar and name, the creation
 * time and the liked work's text, URL and type from the bean's nullable otherContent. It then
 * picks which work preview views to show from worksType.
 */
package com.gk.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineMessageLikeData
import com.dorvarex.lib.config.gkfwtc.utils.load
import com.gk.app.mine.utils.loadCircleImg

class MineMessageLikeAdapter : BaseQuickAdapter<MineMessageLikeData.MineMessageLikeBean, BaseViewHolder>(R.layout.mine_item_xx_like) {

    /**
     * Holders are recycled, so each worksType branch below sets the visibility of all three
     * preview views itself. A null or unmatched worksType touches none of them, and they keep
     * whatever state the previous item bound to this holder left.
     */
    override fun convert(holder: BaseViewHolder, item: MineMessageLikeData.MineMessageLikeBean) {
        loadCircleImg(holder.getView(R.id.tx), item.otherContent?.likeAvatar, R.mipmap.icon_avatar_default_circle)
        holder.setText(R.id.nickName, item.otherContent?.likeName)
        holder.setVisible(R.id.imgLike, true)
        holder.setGone(R.id.content, true)
        holder.setText(R.id.sj, item.createTime)
        holder.setText(R.id.zpcontent, item.otherContent?.worksContent)
        when (item.otherContent?.worksType) {
            0 -> {//描述
                holder.setGone(R.id.img_zp, true)
                holder.setGone(R.id.img_play, true)
                holder.setGone(R.id.zpcontent, false)
            }

            1 -> {//图片
                holder.setGone(R.id.img_play, true)
                holder.setGone(R.id.zpcontent, true)
                holder.getView<ImageView>(R.id.img_zp).apply {
                    visibility = View.VISIBLE
                    // A null worksUrl is passed to load as an empty string, so the call always
                    // receives a non-null String.
                    load(this@MineMessageLikeAdapter.context, item.otherContent?.worksUrl ?: "", R.drawable.common_personal_work_default_img)
                }
            }

            // Type 2 binds the same image as type 1; the only difference is that img_play is shown
            // over it.
            2 -> {//视频
                holder.setGone(R.id.img_play, false)
                holder.setGone(R.id.zpcontent, true)
                holder.getView<ImageView>(R.id.img_zp).apply {
                    visibility = View.VISIBLE
                    load(this@MineMessageLikeAdapter.context, item.otherContent?.worksUrl ?: "", R.drawable.common_personal_work_default_img)
                }
            }
        }
    }
}
