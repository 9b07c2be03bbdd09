/*
 * Binds History records to rows of a meeting-history list through the BaseQuickAdapter convert
 * callback. For each record it picks a status label, a status colour and up to four label/value
 * rows from the record's status string. The type field switches between two status tables. Type 1
 * uses applicationDate, window and address, while any other value uses the reformatted creation
 * time and the meeting or application dates. A row is hidden whenever its value string is empty,
 * so each case controls a row just by filling or leaving empty its right-hand value. The cancel
 * view is registered for child clicks once in init, and its text and visibility are set for every
 * row in convert.
 */
package com.wellenor.prison.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.History
import com.wellenor.prison.utils.DateUtil

/**
 * Each row inflates item_meeting_history; datas is handed straight to the base adapter as its
 * backing list.
 */
class MeetingHistoryAdapter(datas: MutableList<History>?) : BaseQuickAdapter<History, BaseViewHolder>(R.layout.item_meeting_history, datas) {
    /**
     * Selects the status table convert uses: 1 picks one mapping and anything else the other. Only
     * exactly 0 lets a PASSED row show its cancel view.
     */
    var type: Int = 0

    init {
        // Registering tv_cancel_remit lets the base adapter report taps on it through its child
        // click listener; its text and visibility are decided per row in convert.
        addChildClickViewIds(R.id.tv_cancel_remit)
    }

    /**
     * Only stores the value; rows already bound keep their old mapping until the adapter binds
     * them again.
     */
    fun setDataType(type: Int) {
        this.type = type
    }

    /**
     * Fills eight label/value strings plus a status text and colour, then writes them all in one
     * chained call. A row is gone when its right-hand value is empty, and the name row is gone
     * when the item name is empty. The cancel view shows when status is PASSED with type 0 and
     * meetingCancelSwitch not "1", or when status is PENDING and canCancel is 1. For example, a
     * PENDING record with canCancel null stays hidden unless type is 1.
     */
    override fun convert(helper: BaseViewHolder, item: History) {
        var item_1_left = ""
        var item_1_right = ""
        // Row 2 always carries the window label; it appears only when a case copies the window
        // into item_2_right.
        var item_2_left = helper.itemView.context.getString(R.string.window)
        var item_2_right = ""
        var item_3_left = ""
        var item_3_right = ""
        // Defaults to the address label; cases that show a reason overwrite it together with
        // item_4_right.
        var item_4_left = helper.itemView.context.getString(R.string.prison_address)
        var item_4_right = ""
        // Left unassigned here because every when branch below sets it before the chained call
        // reads it.
        var meeting_status: String
        // Black survives only for statuses that reach an else branch; every named status sets its
        // own colour.
        var textColor: Int = context.resources.getColor(R.color.common_color_FF000000)
        var remit_or_cancel_meeting: String = ""

        // Type 1 fills row 1 with applicationDate, while other types fill it with the date part of
        // createdAt.
        if (type == 1) {
            // Marks the record itself as cancellable, so every PENDING row in this mode passes the
            // canCancel part of the final visibility test. The change stays on the item held in
            // the list.
            item.canCancel = 1
            val window = item.window ?: ""
            // Address is set up front and so is shown by default; PENDING clears it again, which
            // hides row 4.
            item_4_right = item.address ?: ""
            item_1_right = item.applicationDate ?: ""
            item_1_left = helper.itemView.context.getString(R.string.real_meeting_time_data)
            // The cancel view's text depends only on the mode; the status only decides whether it
            // is shown.
            remit_or_cancel_meeting = helper.itemView.context.getString(R.string.cancel_remit_real_meeting)
            when (item.status) {
                "PENDING" -> {// 待审核
                    meeting_status = helper.itemView.context.getString(R.string.checking)
                    item_3_left = helper.itemView.context.getString(R.string.real_meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFFFBF00)
                    item_2_right = window
                    // Emptying the value hides the address row for records still in the PENDING
                    // state.
                    item_4_right = ""
                }
                "PASSED" -> {// 已通过,待会见
                    meeting_status = helper.itemView.context.getString(R.string.waiting_for_meeting)
                    item_3_left = helper.itemView.context.getString(R.string.real_meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF04C160)
                    item_2_right = window
                }
                "FINISHED" -> {// 已结束
                    meeting_status = helper.itemView.context.getString(R.string.have_done)
                    item_3_left = helper.itemView.context.getString(R.string.real_meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF127BF3)
                    item_2_right = window
                }
                "DENIED" -> {// 已拒绝
                    meeting_status = helper.itemView.context.getString(R.string.refused)
                    // DENIED leaves item_2_right and item_3_right empty, so besides the name and
                    // date rows only the reason row appears.
                    item_4_left = helper.itemView.context.getString(R.string.refused_reason)
                    item_4_right = item.remarks ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFED3943)
                }
                "CANCELED_BY_FAMILY" -> { // 已取消
                    meeting_status = helper.itemView.context.getString(R.string.have_canceled)
                    item_3_left = helper.itemView.context.getString(R.string.real_meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    item_4_left = helper.itemView.context.getString(R.string.canceled_reason)
                    item_4_right = item.remarks ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFED3943)
                }
                "CANCELED" -> { // 已取消
                    meeting_status = helper.itemView.context.getString(R.string.have_canceled)
                    item_4_left = helper.itemView.context.getString(R.string.canceled_reason)
                    item_4_right = item.remarks ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFED3943)
                }
                "EXPIRED" -> { // 已过期
                    meeting_status = helper.itemView.context.getString(R.string.have_expired)
                    item_3_left = helper.itemView.context.getString(R.string.real_meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    item_4_left = helper.itemView.context.getString(R.string.expiration_reason)
                    item_4_right = item.remarks ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF999999)
                }
                "MEETING_ON" -> { // 会见中
                    meeting_status = helper.itemView.context.getString(R.string.real_waiting_meeting)
                    item_3_left = helper.itemView.context.getString(R.string.real_meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF04C160)
                    item_2_right = window
                }
                else -> { // 未知
                    // Unknown statuses keep black text and still show the window and the address
                    // rows set before the when.
                    meeting_status = "unknown"
                    item_2_right = window
                }
            }
        } else {
            // Converts createdAt from the date-time pattern to the date-only pattern through
            // DateUtil; a null createdAt is passed as an empty string.
            item_1_right = DateUtil.changePatternFromStr(item.createdAt ?: "", DateUtil.PATTERN_yyyyMMdd_HHmmss, DateUtil.PATTERN_yyyyMMdd).toString()
            item_1_left = helper.itemView.context.getString(R.string.apply_time)
            remit_or_cancel_meeting = helper.itemView.context.getString(R.string.cancel_remit_meeting)
            // item_2_right is never filled in this branch, so the window row stays hidden for
            // every status. Row 4 appears only for statuses that copy a reason from remarks.
            when (item.status) {
                "WAIT_PAYMENT" -> {// 待付款
                    meeting_status = helper.itemView.context.getString(R.string.wait_pay)
                    item_3_left = helper.itemView.context.getString(R.string.meeting_time_data)
                    item_3_right = item.applicationDate ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFFFBF00)
                }
                "PENDING" -> {// 待审核
                    meeting_status = helper.itemView.context.getString(R.string.checking)
                    item_3_left = helper.itemView.context.getString(R.string.meeting_time_data)
                    item_3_right = item.applicationDate ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFFFBF00)
                }
                "PASSED" -> {// 已通过,待会见
                    meeting_status = helper.itemView.context.getString(R.string.waiting_for_meeting)
                    item_3_left = helper.itemView.context.getString(R.string.meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF04C160)
                }
                "ENDED", "FINISHED" -> {// 已结束
                    // ENDED and FINISHED share this case, while type 1 maps only FINISHED and
                    // sends ENDED to its else branch.
                    meeting_status = helper.itemView.context.getString(R.string.have_done)
                    item_3_left = helper.itemView.context.getString(R.string.meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF127BF3)
                }
                "DENIED" -> {// 已拒绝
                    meeting_status = helper.itemView.context.getString(R.string.refused)
                    item_3_left = helper.itemView.context.getString(R.string.meeting_time_data)
                    item_3_right = item.applicationDate ?: ""
                    item_4_left = helper.itemView.context.getString(R.string.refused_reason)
                    item_4_right = item.remarks ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFED3943)
                }
                "CANCELED_BY_FAMILY", "CANCELED" -> { // 已取消
                    meeting_status = helper.itemView.context.getString(R.string.have_canceled)
                    // A non-empty meetingTime selects the meeting time label; otherwise the row is
                    // labelled as the application date.
                    item_3_left = if (!item.meetingTime.isNullOrEmpty()) {
                        helper.itemView.context.getString(R.string.meeting_time)
                    } else {
                        helper.itemView.context.getString(R.string.meeting_time_data)
                    }
                    // Takes meetingTime, then applicationDate, then empty. For example,
                    // meetingTime null with applicationDate set shows the application date under
                    // the date label, and both null hides row 3.
                    item_3_right = item.meetingTime ?: item.applicationDate ?: ""
                    item_4_left = helper.itemView.context.getString(R.string.canceled_reason)
                    item_4_right = item.remarks ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FFED3943)
                }
                "EXPIRED" -> { // 已过期
                    meeting_status = helper.itemView.context.getString(R.string.have_expired)
                    // Same label choice as the cancelled case, so an expired record without a
                    // meeting time is shown by its application date.
                    item_3_left = if (!item.meetingTime.isNullOrEmpty()) {
                        helper.itemView.context.getString(R.string.meeting_time)
                    } else {
                        helper.itemView.context.getString(R.string.meeting_time_data)
                    }
                    item_3_right = item.meetingTime ?: item.applicationDate ?: ""
                    item_4_left = helper.itemView.context.getString(R.string.expiration_reason)
                    item_4_right = item.remarks ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF999999)
                }
                "MEETING_ON" -> { // 会见中
                    meeting_status = helper.itemView.context.getString(R.string.waiting_meeting)
                    item_3_left = helper.itemView.context.getString(R.string.meeting_time)
                    item_3_right = item.meetingTime ?: ""
                    textColor = context.resources.getColor(R.color.common_color_FF04C160)
                }
                else -> { // 未知
                    // Unknown statuses fill no rows besides the name and application time, and
                    // keep the black default colour.
                    meeting_status = "unknown"
                }
            }
        }


        // 取消按钮仅在已通过且允许取消，或待审核且可取消时显示
        helper.setText(R.id.tv_meeting_status, meeting_status) // 状态
                .setTextColor(R.id.tv_meeting_status, textColor)
                .setText(R.id.tv_prisoner_name, item.name) // 姓名
                .setGone(R.id.ll_item_1, TextUtils.isEmpty(item.name))
                .setText(R.id.tv_prison_name, item.title) // 机构名称
                .setText(R.id.tv_item_1_right, item_1_right)
                .setText(R.id.tv_item_1_left, item_1_left)
                .setGone(R.id.ll_item_2, TextUtils.isEmpty(item_2_right))
                .setText(R.id.tv_item_2_left, item_2_left)
                .setText(R.id.tv_item_2_right, item_2_right)
                .setGone(R.id.ll_item_3, TextUtils.isEmpty(item_3_right))
                .setText(R.id.tv_item_3_left, item_3_left)
                .setText(R.id.tv_item_3_right, item_3_right)
                .setGone(R.id.ll_item_4, TextUtils.isEmpty(item_4_right))
                .setText(R.id.tv_item_4_left, item_4_left)
                .setText(R.id.tv_item_4_right, item_4_right)
                .setText(R.id.tv_cancel_remit, remit_or_cancel_meeting)
                .setGone(R.id.tv_cancel_remit, !((item.status == "PASSED" && type == 0 && item.meetingCancelSwitch != "1") ||
                        (item.status == "PENDING" && item.canCancel != null && item.canCancel == 1)))
    }
}
