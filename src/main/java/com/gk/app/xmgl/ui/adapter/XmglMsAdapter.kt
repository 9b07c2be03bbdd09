/*
 * Shows one project's milestone list in a recycler, with three row kinds chosen by each item's
 * type code: a project header, milestone rows, and an empty placeholder. getCustomViewType maps
 * the type code to a view type, createCustomViewHolder inflates the matching holder, and
 * bindCustomViewHolder recomputes the same type to cast the holder and fill it. Clicks are passed
 * to one OnMsItemClick listener that the host sets. Header edit actions fire only when the
 * header's currentUserType is 1, and milestone rows report the tapped bean for a detail view.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglMSListBean
import com.gk.app.xmgl.bean.XmglMsBean
import com.gk.app.xmgl.bean.XmglProSimpleBean
import com.gk.app.xmgl.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglMsAdapter(context: Context) : BaseAdapter<XmglMsBean, BaseHolder>(context) {

    /**
     * Stays null until setOnItemClickListener is called, and every click handler checks for null,
     * so taps before then do nothing.
     */
    private var mItemClickListener: OnMsItemClick? = null

    fun setOnItemClickListener(listener: OnMsItemClick) {
        mItemClickListener = listener
    }

    /**
     * Type code 0 gives the header and 1 a milestone row; any other code, including 2 or -1, falls
     * through to the empty placeholder.
     */
    override fun getCustomViewType(position: Int): Int {
        return when (getDataList()[position].type) {
            0 -> TYPE_HEAD
            1 -> TYPE_NORMAL
            else -> TYPE_EMPTY
        }
    }

    /**
     * Because getCustomViewType only returns these three constants, the else branch and the !!
     * that follows it are not reached through the adapter's own type mapping.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            TYPE_HEAD -> {
                XmglMsHeadHolder(parent, R.layout.xmgl_item_ms_head)
            }
            TYPE_NORMAL -> {
                XmglMsNormalHolder(parent, R.layout.xmgl_item_ms_normal)
            }
            TYPE_EMPTY -> {
                XmglMsEmptyHolder(parent, R.layout.xmgl_item_ms_empty)
            }
            else -> {
                null
            }
        }!!
    }

    /**
     * The casts hold only while this mapping matches the one in createCustomViewHolder, since the
     * holder was created for the view type of the same position.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_HEAD -> {
                bindHeadView(holder as XmglMsHeadHolder, position)
            }
            TYPE_NORMAL -> {
                bindNormalView(holder as XmglMsNormalHolder, position)
            }
            TYPE_EMPTY -> {
                bindEmptyView(holder as XmglMsEmptyHolder, position)
            }
        }
    }

    private fun bindHeadView(holder: XmglMsHeadHolder, position: Int) {
        // With no headBean the method returns before touching the holder, so a recycled header
        // keeps the text and listeners from its last bind.
        val headBean = getItem(position).headBean ?: return
        // Each branch sets the background, visibility, text, colour and label background together,
        // so a recycled holder carries nothing over from an earlier status; planStatus values
        // outside 1 to 3 clear the background and hide the label.
        if (headBean.planStatus == 1) {
            holder.itemBgV.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_e7f0fd_change_ffffff)
            holder.itemTvProState.setVisibility(View.VISIBLE)
            holder.itemTvProState.text = "进度正常"
            holder.itemTvProState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FF4F77FA
                )
            )
            holder.itemTvProState.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_4corner_1a4f77fa)
        } else if (headBean.planStatus == 2) {
            holder.itemBgV.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_ffedd6_change_ffffff)
            holder.itemTvProState.setVisibility(View.VISIBLE)
            holder.itemTvProState.text = "存在风险"
            holder.itemTvProState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FFFC9D20
                )
            )
            holder.itemTvProState.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_4corner_1afc9d20)
        } else if (headBean.planStatus == 3) {
            holder.itemBgV.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_ffe6e6_change_ffffff)
            holder.itemTvProState.setVisibility(View.VISIBLE)
            holder.itemTvProState.text = "进度失控"
            holder.itemTvProState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FFEF4D4D
                )
            )
            holder.itemTvProState.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_4corner_1aef4d4d)
        } else {
            holder.itemBgV.background = null
            holder.itemTvProState.setVisibility(View.GONE)
        }

        holder.itemTvProName.text = headBean.projectName
        if (TextUtils.isEmpty(headBean.projectDesc)) {
            holder.itemTvProDescc.setVisibility(View.GONE)
        } else {
            holder.itemTvProDescc.setVisibility(View.VISIBLE)
            holder.itemTvProDescc.text = headBean.projectDesc
        }

        // Only currentUserType 1 shows the edit icons and the create-milestone button; the click
        // handlers below check the same value again, so taps on a non-matching header are ignored.
        if (headBean.currentUserType == 1) {
            holder.itemIvUserOpe.setVisibility(View.VISIBLE)
            holder.itemIvSTimeOpe.setVisibility(View.VISIBLE)
            holder.itemIvETimeOpe.setVisibility(View.VISIBLE)
            holder.itemTvLcbCreate.setVisibility(View.VISIBLE)
        } else {
            holder.itemIvUserOpe.setVisibility(View.GONE)
            holder.itemIvSTimeOpe.setVisibility(View.GONE)
            holder.itemIvETimeOpe.setVisibility(View.GONE)
            holder.itemTvLcbCreate.setVisibility(View.GONE)
        }

        //加载负责人头像
        loadCircleImg(
            holder.itemIvUserHead,
            headBean.managerPortraitUrl,
            R.drawable.xmgl_project_member_default_head
        )
        holder.itemTvUserName.text = headBean.managerName
        // Each lambda captures the headBean bound here, so a later rebind with a new bean replaces
        // the listener rather than adding to it.
        holder.itemLayoutUser.setOnClickListener {
            //可点击->修改负责人
            if (headBean.currentUserType == 1) {
                if (null != mItemClickListener) {
                    mItemClickListener!!.onChangeUser()
                }
            }
        }

        //进度表开始时间
        holder.itemTvSTime.setText(headBean.startTime?:"")
        holder.itemLayoutSTime.setOnClickListener {
            //可点击，进入修该开始时间
            if (headBean.currentUserType == 1) {
                if (null != mItemClickListener) {
                    // A null start time is sent as an empty string, the same value shown in the
                    // start time text above.
                    mItemClickListener!!.onChangeSTime(headBean.startTime?:"")
                }
            }
        }

        holder.itemTvETime.setText(headBean.endTime?:"")
        holder.itemLayoutETime.setOnClickListener {
            //可点击，进入修该结束时间
            if (headBean.currentUserType == 1) {
                if (null != mItemClickListener) {
                    mItemClickListener!!.onChangeETime(headBean.endTime?:"")
                }
            }
        }

        holder.itemTvLcbCreate.setOnClickListener {
            if (headBean.currentUserType == 1) {
                //可点击，进入新建进程碑
                if (null != mItemClickListener) {
                    mItemClickListener!!.onCreateMs()
                }
            }
        }
    }

    private fun bindNormalView(holder: XmglMsNormalHolder, position: Int) {
        // A missing normalBean also returns early and leaves the recycled row unchanged.
        val normalBean = getItem(position).normalBean ?: return
        holder.itemTvLcbName.text = normalBean.name
        // Status 0, 1 and 2 each pick a label, colour and background; only status 2 shows the
        // completion time line, and any other status hides both the label and that line.
        if (0 == normalBean.status) {
            holder.itemTvLcbState.setVisibility(View.VISIBLE)
            holder.itemTvLcbState.text = "未开始"
            holder.itemTvLcbState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FF89919F
                )
            )
            holder.itemTvLcbState.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_4corner_ffe9ecf0)
            holder.itemTvSucTime.setVisibility(View.GONE)
        } else if (1 == normalBean.status) {
            holder.itemTvLcbState.setVisibility(View.VISIBLE)
            holder.itemTvLcbState.text = "进行中"
            holder.itemTvLcbState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FF4F77FA
                )
            )
            holder.itemTvLcbState.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_4corner_1a4f77fa)
            holder.itemTvSucTime.setVisibility(View.GONE)
        } else if (2 == normalBean.status) {
            holder.itemTvLcbState.setVisibility(View.VISIBLE)
            holder.itemTvLcbState.text = "已完成"
            holder.itemTvLcbState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_color_FF59B982
                )
            )
            holder.itemTvLcbState.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_bg_4corner_1a59b982)
            holder.itemTvSucTime.setVisibility(View.VISIBLE)
            holder.itemTvSucTime.text = "完成时间：" + normalBean.completeTime
        } else {
            holder.itemTvLcbState.setVisibility(View.GONE)
            holder.itemTvSucTime.setVisibility(View.GONE)
        }

        // Codes 1, 2 and 3 show the completion-status row with the server text and pick one of
        // three icons; the icon numbers do not follow the code order, since code 1 uses icon 3.
        // Any other code hides the row.
        if (1 == normalBean.completeStatusCode) {
            holder.itemLayoutLcbState.setVisibility(View.VISIBLE)
            holder.itemTvLcbDesc.text= normalBean.completeStatus
            holder.itemIvLcbState.setImageResource(R.drawable.xmgl_icon_ms_3)
        } else if (2 == normalBean.completeStatusCode) {
            holder.itemLayoutLcbState.setVisibility(View.VISIBLE)
            holder.itemTvLcbDesc.text= normalBean.completeStatus
            holder.itemIvLcbState.setImageResource(R.drawable.xmgl_icon_ms_1)
        } else if (3 == normalBean.completeStatusCode) {
            holder.itemLayoutLcbState.setVisibility(View.VISIBLE)
            holder.itemTvLcbDesc.text= normalBean.completeStatus
            holder.itemIvLcbState.setImageResource(R.drawable.xmgl_icon_ms_2)
        } else {
            //无完成状态
            holder.itemLayoutLcbState.setVisibility(View.GONE)
        }

        holder.itemTvEndTime.text ="截止时间：" + normalBean.endTime


        //加载负责人头像
        loadCircleImg(
            holder.itemIvUserHead,
            normalBean.managerPortraitUrl,
            R.drawable.xmgl_project_member_default_head
        )
        holder.itemTvUserName.text = normalBean.managerName

        // The row hands the whole bean to the listener, which can then open the detail view
        // without looking the row up again.
        holder.itemLayoutMs.setOnClickListener {
            //查看详情
            if (null != mItemClickListener) {
                mItemClickListener?.onMsDetail(normalBean)
            }
        }

        // Shows the trailing layout only on the final item: with 5 items only position 4 satisfies
        // 4 >= 5 - 1, so positions 0 to 3 hide it.
        holder.itemLayoutLast.visibility = if (position >= getDataList().size - 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The placeholder's description shows only when the item's bManager flag is true, and is
     * hidden for every other user.
     */
    private fun bindEmptyView(holder: XmglMsEmptyHolder, position: Int) {
        val bean = getItem(position)
        holder.itemEmptyDesc.visibility = if (bean.bManager) View.VISIBLE else View.GONE
    }

    /**
     * Header callbacks carry no project data except the current start or end time; onMsDetail
     * carries the tapped milestone bean.
     */
    interface OnMsItemClick {
        fun onChangeUser()
        fun onChangeSTime(startTime: String)
        fun onChangeETime(endTime: String)
        fun onCreateMs()
        fun onMsDetail(bean: XmglMSListBean)
    }

    /**
     * View-type numbers 10 to 12 are separate from the data type codes 0 and 1 that
     * getCustomViewType maps onto them.
     */
    companion object {
        const val TYPE_HEAD = 10
        const val TYPE_NORMAL = 11
        const val TYPE_EMPTY = 12
    }

}
