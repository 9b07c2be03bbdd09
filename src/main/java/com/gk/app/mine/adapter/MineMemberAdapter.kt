/*
 * Binds team member rows with a circular avatar, the real name and the phone number. Taps on the
 * delete label and on the avatar go to an optional listener set through setmListener.
 */
package com.gk.app.mine.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineMemberData

/**
 * @Description 团队成员
 */
class MineMemberAdapter : BaseQuickAdapter<MineMemberData, BaseViewHolder>(R.layout.mine_item_delete_member) {


    override fun convert(holder: BaseViewHolder, bean: MineMemberData) {
        val ivBadge: AppCompatImageView = holder.getView(R.id.iv_member_badge)
        val title: AppCompatTextView = holder.getView(R.id.member_name_tv)
        val phone: AppCompatTextView = holder.getView(R.id.member_phone_tv)
        val delete: AppCompatTextView = holder.getView(R.id.delete_member_tv)

        // A null, empty or whitespace-only headImg loads the bundled default instead. Both
        // branches apply circleCrop, so every avatar has the same shape.
        if (!bean.headImg.isNullOrBlank()) {
            Glide.with(context)
                .load(bean.headImg)
                .circleCrop()
                .into(ivBadge)

        } else {
            Glide.with(context).load(R.drawable.mine_user_list_default).circleCrop().into(ivBadge)
        }
        title.text = bean.realName
        phone.text = bean.phoneNumber
        delete.setOnClickListener {
            mListener?.deleteView(bean)

        }
        // A tap on the avatar opens the member's home page through gotoHomePage, while only the
        // delete label triggers deleteView.
        ivBadge.setOnClickListener {
            mListener?.gotoHomePage(bean)

        }

    }

    /**
     * Null until setmListener is called; the ?. calls mean taps before then are ignored.
     */
    private var mListener: OnItemClickListener1? = null

    interface OnItemClickListener1 {
        fun deleteView(bean: MineMemberData)
        fun gotoHomePage(bean: MineMemberData)

    }

    fun setmListener(mListener: OnItemClickListener1) {
        this.mListener = mListener
    }

}
