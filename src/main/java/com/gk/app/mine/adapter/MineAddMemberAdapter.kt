/*
 * Fills each row of a member selection list. It loads the member's avatar, or a default drawable
 * when headImg is blank, cropped to a circle, and shows name and phone. The select value picks the
 * check icon. Taps on that icon go to the listener given to setmListener.
 */
package com.gk.app.mine.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineMemberData

class MineAddMemberAdapter : BaseQuickAdapter<MineMemberData, BaseViewHolder>(R.layout.mine_item_select_member) {

    /**
     * Stays null until setmListener is called, so taps before then are ignored.
     */
    private var mListener: OnItemClickListener1? = null

    /**
     * 适配选择会员列表
     */
    override fun convert(holder: BaseViewHolder, bean: MineMemberData) {
        val badge = holder.getView<AppCompatImageView>(R.id.iv_member_badge)
        val memberName = holder.getView<AppCompatTextView>(R.id.member_name)
        val memberPhone = holder.getView<AppCompatTextView>(R.id.member_phone)
        val selectCheck = holder.getView<AppCompatImageView>(R.id.select_check)
        if (!bean.headImg.isNullOrBlank()) {
            Glide.with(context)
                .load(bean.headImg)
                .circleCrop()
                .into(badge)
        } else {
            Glide.with(context)
                .load(R.drawable.mine_user_list_default)
                .circleCrop()
                .into(badge)
        }
        memberName.text = bean.realName
        memberPhone.text = bean.phoneNumber
        // select 2 uses mine_check_ischecked and sets isClickable false, 1 uses mine_check_true,
        // and any other value uses mine_check_false.
        when (bean.select) {
            2 -> {
                selectCheck.isClickable = false
                selectCheck.setBackgroundResource(R.drawable.mine_check_ischecked)
            }
            1 -> {
                selectCheck.isClickable = true
                selectCheck.setBackgroundResource(R.drawable.mine_check_true)
            }
            else -> {
                selectCheck.isClickable = true
                selectCheck.setBackgroundResource(R.drawable.mine_check_false)
            }
        }
        // A new handler is set on every bind, so a recycled row always reports the member it
        // currently shows.
        selectCheck.setOnClickListener {
            mListener?.selectView(bean)
        }
    }

    interface OnItemClickListener1 {
        fun selectView(bean: MineMemberData)
    }

    fun setmListener(mListener: OnItemClickListener1) {
        this.mListener = mListener
    }
}
