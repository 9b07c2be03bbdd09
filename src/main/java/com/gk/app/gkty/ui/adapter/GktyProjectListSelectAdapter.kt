/*
 * Binds project records into a selectable list row, laid out like the plain project list but with
 * a check mark and a single tap callback. BaseQuickAdapter calls convert for each bound row.
 * convert loads a circular logo, sets the status, badge and secondary line according to the
 * constructor's type, then shows item.isSelect on the check. Taps on the whole row go to
 * onSelectClickListener on the listener set through setmListener. This adapter never changes
 * isSelect itself, so the caller must update the record and rebind the row for the check to
 * change.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.dorvarex.lib.sdk.widgets.BadgeView

/**
 * 项目选择
 */
class GktyProjectListSelectAdapter(var type: Int) :
    BaseQuickAdapter<GkProjectListData, BaseViewHolder>(R.layout.gkty_item_projectlist_new_select) {

    /**
     * Stays null until setmListener is called; taps before then are ignored by the safe call.
     */
    private var mListener: OnItemClickListener? = null

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: GkProjectListData) {
        val imgHead: AppCompatImageView = holder.getView(R.id.imgHead)
        val llRoot: ConstraintLayout = holder.getView(R.id.ll1)
        val tvAddress: TextView = holder.getView(R.id.tvAddress)
        val ivCard: ImageView = holder.getView(R.id.ivCard)
        val selectCheck: ImageView = holder.getView(R.id.select_check)
        // A null or empty logoUrl falls back to the default drawable, still loaded through Glide
        // with circleCrop, so both cases look alike.
        if (!item.logoUrl.isNullOrEmpty()) {
            Glide.with(context).load(item.logoUrl).circleCrop().into(imgHead)
        } else {
            Glide.with(context).load(R.drawable.gkty_project_list_head_default).circleCrop().into(imgHead)
        }

        holder.setGone(R.id.imgCreator, item.isOwnCreate == 1)
        val tvStatus: AppCompatTextView = holder.getView(R.id.tvStatus)
        // Same precedence as the plain list: ended beats rejected, rejected beats pending, and
        // anything else hides the pill.
        if (item.isEnd == "1") {
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = "已结束"
            tvStatus.setBackgroundResource(R.drawable.common_bg_14corner_a4acb9)
        } else if (item.status == "2") {
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = "已拒绝"
            tvStatus.setBackgroundResource(R.drawable.common_bg_14corner_ef4d4d)
        } else if (item.status == "3") {
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = "待审核"
            tvStatus.setBackgroundResource(R.drawable.common_bg_14corner_ffab1a)
        } else {
            tvStatus.visibility = View.GONE
        }

        holder.setText(R.id.tvTitle, item.projectName)
        val bvNum = holder.getView<BadgeView>(R.id.bvNum)
        // A nonzero instructCount such as 12 shows "12". Otherwise redDot picks between an empty
        // badge and hiding it.
        if (item.instructCount != 0) {
            bvNum.visibility = View.VISIBLE
            bvNum.showBadge(item.instructCount.toString())
        } else {
            // 显示小红点
            if (item.redDot) {
                bvNum.visibility = View.VISIBLE
                bvNum.showBadge("")
            } else {
                bvNum.visibility = View.GONE
            }
        }

        // Needs a non-empty item and a non-empty value. For example, item "X,Y" is shown as "X >
        // Y" with the card icon.
        if (type == 1) {
            // item 中的逗号分隔路径显示为 "a > b"
            if (item.item.isNullOrEmpty()) {
                llRoot.visibility = View.GONE
            } else {
                if (item.value.isNullOrEmpty()) {
                    llRoot.visibility = View.GONE
                } else {
                    val address = item.item.replace(",", " > ")
                    if (address.isNotEmpty()) {
                        llRoot.visibility = View.VISIBLE
                        ivCard.visibility = View.VISIBLE
                        tvAddress.setTextColor(
                            ContextCompat.getColor(context, R.color.common_color_FF4F77FA)
                        )
                        tvAddress.text = address
                    }
                }
            }
        } else {
            // 项目简介内容
            ivCard.visibility = View.GONE
            // Only the first "text" block with content is used. If none exists, llRoot is
            // hidden.
            if (item.projectBriefContent.isNullOrEmpty()) {
                llRoot.visibility = View.GONE
            } else {
                // Reset to hidden before the scan so that a recycled row does not keep the
                // previous item's brief line.
                llRoot.visibility = View.GONE
                for (bean in item.projectBriefContent) {
                    if ("text" == bean.type) {
                        if (!bean.content.isNullOrEmpty()) {
                            llRoot.visibility = View.VISIBLE
                            tvAddress.visibility = View.VISIBLE
                            tvAddress.text = bean.content
                            tvAddress.setTextColor(
                                ContextCompat.getColor(context, R.color.common_color_FF6F7886)
                            )
                            break
                        }
                    }
                }
            }
        }

        val cltItem: ConstraintLayout = holder.getView(R.id.cltItem)
        // Only cltItem gets a listener and no long press is handled. The position is read at tap
        // time.
        cltItem.setOnClickListener {
            mListener?.onSelectClickListener(it, item, holder.position)
        }

        // Set on every bind so a recycled row shows this record's selection, not the previous
        // one's.
        selectCheck.setSelected(item.isSelect)
    }

    interface OnItemClickListener {
        fun onSelectClickListener(convertView: View, bean: GkProjectListData, position: Int)
    }
}
