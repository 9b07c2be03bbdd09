/*
 * Binds one user-management audit record into a list row through BaseQuickAdapter.convert. The
 * adapter-wide status decides whether the refusal reason shows, and the userManage permission
 * alone decides the more icon. Each row also shows the first role if there is one, the colored
 * reason, the avatar and a phone icon that starts a call or warns when the number is empty. Both
 * constructor values are mutable and are read only when a row is bound.
 */
package com.gk.app.gkty.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.annotation.GktyUserManagerStatus
import com.gk.app.gkty.bean.GktyUserManagerAuditRecord
import com.gk.app.gkty.mvp.bean.UserManage
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils

/**
 * 用户管理审核  自定义的Adapter
 */
class GktyUserManagerAuditAdapter(
    var status: Int, var userManage: UserManage?
) :
    BaseQuickAdapter<GktyUserManagerAuditRecord, BaseViewHolder>(R.layout.gkty_user_manager_audit_item) {

    override fun convert(holder: BaseViewHolder, item: GktyUserManagerAuditRecord) {
        holder.setText(R.id.name_tv, item.name)


        // A status matching none of the three cases leaves refuse_tv and load_more_iv as the
        // recycled view had them.
        when (status) {
            GktyUserManagerStatus.PASSED-> {
                holder.setGone(R.id.refuse_tv, true)
                // The more icon visibility set in these branches is overwritten below by the
                // userManage check.
                holder.setGone(R.id.load_more_iv, false)
                holder.setGone(R.id.refuse_tv, true)
            }
            GktyUserManagerStatus.REFUSED-> {
                holder.setGone(R.id.refuse_tv, false)
                holder.setGone(R.id.load_more_iv, false)
                holder.setGone(R.id.refuse_tv, false)
            }
            GktyUserManagerStatus.PENDING_REVIEWED-> {
                holder.setGone(R.id.refuse_tv, true)
                holder.setGone(R.id.load_more_iv, true)
                holder.setGone(R.id.refuse_tv, true)
            }
        }

        // Only the first role is shown; null or empty roles hide the label.
        if (!item.roles.isNullOrEmpty()) {
            (holder.getView(R.id.role_tv) as AppCompatTextView).setVisibility(View.VISIBLE)
            (holder.getView(R.id.role_tv) as AppCompatTextView).setText(item.roles!![0])
        } else {
            (holder.getView(R.id.role_tv) as AppCompatTextView).visibility = View.GONE
        }

        //       这里没什么说的  当用户有了删除功能  修改为展示  否   直接隐藏
        if (userManage?.userDeleteOrdinary == true) {
            (holder.getView(R.id.load_more_iv) as AppCompatImageView).visibility = View.VISIBLE
        } else {
            (holder.getView(R.id.load_more_iv) as AppCompatImageView).visibility = View.GONE
        }

        // The label is six characters long, so the span 0 to 6 colors just the label and leaves
        // the remark in the default color.
        val spannable = SpannableString("未通过原因:" + item.remarks)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#EF4D4D")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (holder.getView(R.id.refuse_tv) as AppCompatTextView).text = spannable
        loadCircleImg(holder.getView(R.id.ivHead) as ImageView, item.portraitUrl, R.drawable.live_head_default)
        (holder.getView(R.id.phone_iv) as AppCompatImageView).click {
            if (item.phone.isNullOrEmpty()) {
                MyToastUtil.show("电话为空")
            } else {
                // The number goes to GkUtils.doCallAidl with whichever activity is on top at the
                // moment of the tap.
                GkUtils.doCallAidl(ActivityUtils.getTopActivity(), item.phone)
            }

        }

    }


}
