/*
 * Binds each project record into one row of a list, with the int type given at construction
 * deciding what the secondary line shows. BaseQuickAdapter calls convert for every row it binds;
 * convert fills the logo, creator mark, status pill, title, badge and secondary line, then wires
 * the click handlers. Taps and long presses go to an OnItemClickListener set through setmListener;
 * until one is set they are dropped. Rows are recycled, so each branch sets visibility itself to
 * keep a previous item's state from lingering.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView
import com.dorvarex.lib.sdk.widgets.BadgeView

/**
 * 项目列表
 */
class GktyProjectListAdapter(var type: Int) :
    BaseQuickAdapter<GkProjectListData, BaseViewHolder>(R.layout.gkty_item_projectlist_new) {

    /**
     * Stays null until setmListener is called; the handlers use safe calls, so taps before then do
     * nothing.
     */
    private var mListener: OnItemClickListener? = null

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: GkProjectListData) {
        val imgHead: RoundImageView = holder.getView(R.id.imgHead)
        val llRoot: ConstraintLayout = holder.getView(R.id.ll1)
        val tvAddress: TextView = holder.getView(R.id.tvAddress)
        val ivCard: ImageView = holder.getView(R.id.ivCard)

        GlideUtils.getInstance()
            .picShow(context, item.logoUrl, R.drawable.gkty_project_list_head_default,
                R.drawable.gkty_project_list_head_default, imgHead
            )
        // Through BaseViewHolder.setGone, the creator mark is hidden when isOwnCreate is 1 and
        // shown for any other value.
        holder.setGone(R.id.imgCreator, item.isOwnCreate == 1)
        val tvStatus: AppCompatTextView = holder.getView(R.id.tvStatus)
        // isEnd is checked first, so an ended project shows 已结束 even when status is "2" or "3";
        // any other status hides the pill.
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
        // A nonzero count such as 5 shows "5" as the badge. With a zero count, redDot decides
        // between an empty-text dot and hiding the badge.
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

        // With type 1 the row needs both item and value to be non-empty, though value is only
        // checked and never shown. For example, item "A,B,C" becomes "A > B > C" in blue, with the
        // card icon visible.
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
            // If no block has type "text" with content, llRoot stays hidden.
            llRoot.visibility = View.GONE
            // Blocks are scanned in order. The first one with type "text" and non-empty content is
            // shown in grey, and the loop then stops.
            if (item.projectBriefContent.isNullOrEmpty()) {
                llRoot.visibility = View.GONE
            } else {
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
        // Setting a listener makes this view clickable. When type is not 1, a tap here reaches
        // neither this listener nor cltItem's.
        llRoot.setOnClickListener {
            if (type == 1) {
                mListener?.onClickListener(it, item, holder.position)
            }
        }

        // holder.position is read when the tap happens, not when the row was bound.
        cltItem.setOnClickListener {
            mListener?.onClickListener(it, item, holder.position)
        }

        cltItem.setOnLongClickListener {
            mListener?.onLongClickListener(it, item, holder.position)
            // Returning true consumes the long press, so a normal click does not fire afterwards.
            true
        }
    }

    /**
     * Callers implement both methods; each one receives the tapped view, the bound record and the
     * holder position.
     */
    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: GkProjectListData, position: Int)

        fun onLongClickListener(convertView: View, bean: GkProjectListData, position: Int)
    }
}
