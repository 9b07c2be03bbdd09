/*
 * Binds each order record in a user's order list to a row layout chosen by the record's item type,
 * covering video calls, visual meetings, family-call top-ups, SMS, one further message type,
 * community-correction reports and two kinds of lawyer service. The init block maps each type
 * constant to a layout, and the multi-item base adapter uses that mapping to inflate rows. convert
 * then fills the row: it branches on the holder's view type and then on string codes carried by
 * the record (status, payStatus, state, messageType). Each branch resets the views it may show,
 * sets the status label, text and color, and finally sets the cost text with a sign chosen from
 * the status. The same holder is reused across records, so each branch sets every view it varies.
 */
package com.gk.app.mine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.OrderBean

/**
 * The adapter is created with null data, so it starts with no rows until a list is supplied.
 * OrderBean is the element type, so it must expose the item type that the base class uses to pick
 * a layout from the table built in init.
 */
class MineOrderAdapter : BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder>(null) {

    /**
     * These values must match the item type values carried by OrderBean, because they serve both
     * as layout keys in init and as branch keys in convert.
     */
    companion object {
        const val TYPE_VIDEO_CALL = 0
        const val TYPE_FAMILY_CALL = 1
        const val TYPE_SMS = 2
        const val TYPE_COR = 3
        const val TYPE_LAWYER_MEETING = 4
        const val TYPE_LAWYER_CONSULT = 5
        const val TYPE_YQQ_DX = 7
        /**
         * Negative values are ordinary view type keys here. TYPE_UNKNOWN has a layout registered
         * but no branch in convert, so its rows show that layout exactly as inflated.
         */
        const val TYPE_VISUAL_MEETING = -1
        const val TYPE_UNKNOWN = -10
    }

    /**
     * The layouts are registered in the constructor so the base adapter can resolve every type
     * before the first row is created.
     */
    init {
        addItemType(TYPE_UNKNOWN, R.layout.mine_item_order_unknown)
        // TYPE_VISUAL_MEETING and TYPE_VIDEO_CALL inflate the same layout, which is why their two
        // branches below address the same view ids.
        addItemType(TYPE_VISUAL_MEETING, R.layout.mine_item_order_video_call)

        addItemType(TYPE_VIDEO_CALL, R.layout.mine_item_order_video_call)

        addItemType(TYPE_FAMILY_CALL, R.layout.mine_item_order_family_call)
        addItemType(TYPE_SMS, R.layout.mine_item_order_sms)
        addItemType(TYPE_COR, R.layout.mine_item_order_cor)
        addItemType(TYPE_LAWYER_MEETING, R.layout.mine_item_order_lawyer_meeting)
        addItemType(TYPE_LAWYER_CONSULT, R.layout.mine_item_order_lawyer_consult)
        addItemType(TYPE_YQQ_DX, R.layout.mine_item_order_yqq)
    }

    /**
     * The code dispatches on holder.itemViewType, which is the type the holder was inflated for,
     * so it always agrees with the layout the row holds. A recycled holder still carries the
     * previous record's visibility and text, so each branch starts by hiding its optional views.
     */
    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        when (holder.itemViewType) {
            TYPE_VIDEO_CALL->{
                // The default sign is minus, meaning the amount was charged. The branches for
                // DENIED, CANCELED and EXPIRED flip it to plus before it is prefixed to the
                // amount.
                var sign="-"
                // Cost, cancel, pay and failure-cause views start out gone. The status branches
                // below re-show only the ones that apply.
                holder.setGone(R.id.tv_cost,true)
                holder.setGone(R.id.tv_cancel,true)
                holder.setGone(R.id.tv_pay,true)
                holder.setGone(R.id.tv_cause_of_failure,true)
                holder.setText(R.id.tv_title, "可视电话")
                // The resource string is a format pattern that takes one argument, here the
                // application time.
                holder.setText(R.id.tv_apply_time, String.format(context.getString(R.string.mine_application_time), item.applicationTime))
                // When meetingTime is null or empty, the meeting-time line is removed entirely
                // (gone), not just blanked.
                if (item.meetingTime.isNullOrEmpty()?:true){
                    holder.setGone(R.id.tv_meeting_time,true)
                }else{
                    holder.setGone(R.id.tv_meeting_time,false)
                    holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_meeting_time), item.meetingTime))
                }
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))

                // In this branch, only PENDING and PASSED bring back the cancel button, and only
                // WAIT_PAYMENT brings back the pay button.
                when(item.status){
                    "PENDING"->{
                        holder.setText(R.id.tv_status, "待审核")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                        holder.setGone(R.id.tv_cancel,false)
                    }
                    "PASSED"->{
                        holder.setText(R.id.tv_status, "待会见")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                        holder.setGone(R.id.tv_cancel,false)
                    }
                    "DENIED"->{
                        holder.setText(R.id.tv_status, "已拒绝")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                        sign="+"
                    }
                    "CANCELED"->{
                        holder.setText(R.id.tv_status, "已取消")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
                        sign="+"
                    }
                    "WAIT_PAYMENT"->{
                        holder.setText(R.id.tv_status, "待付款")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                        holder.setGone(R.id.tv_pay,false)
                        // The button text is built by concatenation. For example, money "20" gives
                        // "支付20元".
                        holder.setText(R.id.tv_pay,"支付"+item.money+"元")
                    }
                    "MEETING_ON"->{
                        holder.setText(R.id.tv_status, "会见中")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                    }
                    "EXPIRED"->{
                        holder.setText(R.id.tv_status, "已过期")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
                        sign="+"
                    }
                    "ENDED"->{
                        // ENDED and FINISHED show the same label but use different color
                        // resources.
                        holder.setText(R.id.tv_status, "已完成")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
                    }
                    "FINISHED"->{
                        holder.setText(R.id.tv_status, "已完成")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    }
                    else -> {
                        holder.setText(R.id.tv_status, "")
                    }
                }
                // A missing amount makes the cost view invisible, which keeps its space, unlike
                // the gone state used at the top.
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, sign+item.money)
                    // For example, status DENIED with money "30" sets "+30" and shows it, while
                    // WAIT_PAYMENT with money "30" sets "-30" but hides it, because the amount
                    // already appears on the pay button.
                    holder.setVisible(R.id.tv_cost,item.status!="WAIT_PAYMENT")
                }

            }


            // This branch follows the same steps as the video call branch. It differs only in the
            // title and in using the visual-meeting format strings for meeting time and prisoner.
            TYPE_VISUAL_MEETING->{
                var sign="-"
                holder.setGone(R.id.tv_cost,true)
                holder.setGone(R.id.tv_cancel,true)
                holder.setGone(R.id.tv_pay,true)
                holder.setGone(R.id.tv_cause_of_failure,true)
                holder.setText(R.id.tv_title, "可视会见")
                holder.setText(R.id.tv_apply_time, String.format(context.getString(R.string.mine_application_time), item.applicationTime))
                if (item.meetingTime.isNullOrEmpty()?:true){
                    holder.setGone(R.id.tv_meeting_time,true)
                }else{
                    holder.setGone(R.id.tv_meeting_time,false)
                    holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_visual_meeting_time), item.meetingTime))
                }
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_visual_meeting_prisoner), item.name))

                // The status mapping, the button rules and the sign rules are the same as in the
                // video call branch.
                when(item.status){
                    "PENDING"->{
                        holder.setText(R.id.tv_status, "待审核")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                        holder.setGone(R.id.tv_cancel,false)
                    }
                    "PASSED"->{
                        holder.setText(R.id.tv_status, "待会见")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                        holder.setGone(R.id.tv_cancel,false)
                    }
                    "DENIED"->{
                        holder.setText(R.id.tv_status, "已拒绝")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                        sign="+"
                    }
                    "CANCELED"->{
                        holder.setText(R.id.tv_status, "已取消")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
                        sign="+"
                    }
                    "WAIT_PAYMENT"->{
                        holder.setText(R.id.tv_status, "待付款")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                        holder.setGone(R.id.tv_pay,false)
                        holder.setText(R.id.tv_pay,"支付"+item.money+"元")
                    }
                    "MEETING_ON"->{
                        holder.setText(R.id.tv_status, "会见中")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                    }
                    "EXPIRED"->{
                        holder.setText(R.id.tv_status, "已过期")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
                        sign="+"
                    }
                    "FINISHED"->{
                        holder.setText(R.id.tv_status, "已完成")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    }
                    "ENDED"->{
                        holder.setText(R.id.tv_status, "已完成")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF999999))
                    }

                    else -> {
                        holder.setText(R.id.tv_status, "")
                    }
                }
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, sign+item.money)
                    holder.setVisible(R.id.tv_cost,item.status!="WAIT_PAYMENT")
                }
            }
            //亲情电话
            TYPE_FAMILY_CALL->{
                // Family-call rows have no sign variable, so any amount shown here is always
                // prefixed with minus.
                holder.setGone(R.id.tv_cost,true)
                holder.setGone(R.id.tv_pay,true)
                // The elvis operator falls back to applicationTime only when meetingTime is null;
                // an empty meetingTime is still used as is.
                holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_application_time), item.meetingTime?:item.applicationTime))
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))
                holder.setText(R.id.tv_tag,"亲情电话充值")
                // Only payStatus "0" shows the pay button, with the amount concatenated into its
                // text.
                when (item.payStatus) {
                    "0" -> {
                        holder.setVisible(R.id.tv_pay, true)
                        holder.setText(R.id.tv_pay, "支付" + item.money + "元")
                        holder.setText(R.id.tv_status, "待付款")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                    }

                    "1" -> {
                        holder.setText(R.id.tv_status, "已支付")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                    }
                    "2" -> {
                        holder.setText(R.id.tv_status, "订单取消")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }
                    else->{
                        // An unrecognized payStatus hides the status label but keeps its space.
                        holder.setVisible(R.id.tv_status, false)
                    }
                }

                // For example, payStatus "1" with money "15" shows "-15", while payStatus "0"
                // hides the cost because the pay button carries the amount.
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, "-"+item.money)
                    holder.setVisible(R.id.tv_cost,item.payStatus!="0")
                }
            }
            //短信
            TYPE_SMS->{
                // SMS rows have two status views. tv_status carries the payment state, and
                // tv_sms_status carries the review state. Both start out gone, and at most one of
                // them is shown again below.
                var sign="-"
                holder.setGone(R.id.tv_status,true)
                holder.setGone(R.id.tv_sms_status,true)
                holder.setGone(R.id.tv_cost,true)
                holder.setGone(R.id.tv_pay,true)
                holder.setGone(R.id.tv_cause_of_failure,true)
                // The application-time format string is filled with meetingTime here.
                holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_application_time), item.meetingTime))
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))
                // messageType decides the tag text. Codes other than "1" and "2" make the tag
                // invisible.
                when (item.messageType) {
                    "1" -> {
                        holder.setVisible(R.id.tv_tag, true)
                        holder.setText(R.id.tv_tag, "发送短信（普通短信）")
                    }

                    "2" -> {
                        holder.setVisible(R.id.tv_tag, true)
                        holder.setText(R.id.tv_tag, "短信包月业务")
                    }

                    else -> {
                        holder.setVisible(R.id.tv_tag, false)
                    }
                }
                // payStatus "0" and "2" show tv_status with a payment label. "1" and any other
                // value show tv_sms_status instead, and the block that follows fills in its text.
                when (item.payStatus) {
                    "0" -> {
                        holder.setVisible(R.id.tv_pay, true)
                        holder.setText(R.id.tv_pay, "支付" + item.money + "元")
                        holder.setVisible(R.id.tv_status, true)
                        holder.setText(R.id.tv_status, "待付款")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                    }
                    "1" -> {
                        holder.setGone(R.id.tv_sms_status, false)
                    }
                    "2" -> {
                        holder.setVisible(R.id.tv_status, true)
                        holder.setText(R.id.tv_status, "订单取消")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }
                    else->{
                        holder.setGone(R.id.tv_status, true)
                        holder.setGone(R.id.tv_sms_status, false)
                    }
                }

                // The review state is applied only when tv_sms_status was made visible just above,
                // that is, when payStatus is neither "0" nor "2".
                if (item.payStatus!="0"&&item.payStatus!="2") {
                    when (item.status) {
                        "PENDING" -> {
                            holder.setText(R.id.tv_sms_status, "待审核")
                            holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FFE5A23C))
                        }

                        "PASSED" -> {
                            holder.setText(R.id.tv_sms_status, "审核通过")
                            holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                        }

                        "FINISHED" -> {
                            holder.setText(R.id.tv_sms_status, "已完成")
                            holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                        }

                        "DENIED" -> {
                            // Like CANCELED below, a denied SMS refunds the amount, so the sign
                            // turns to plus for the cost text.
                            sign="+"
                            holder.setText(R.id.tv_sms_status, "已拒绝")
                            holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                            // Only a denied SMS shows the failure-cause line, and it shows the
                            // record's remarks there.
                            holder.setVisible(R.id.tv_cause_of_failure,true)
                            holder.setText(R.id.tv_cause_of_failure, item.remarks)
                        }

                        "PRINTED" -> {
                            holder.setText(R.id.tv_sms_status, "已打印")
                            holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                        }

                        "CANCELED" -> {
                            sign="+"
                            holder.setText(R.id.tv_sms_status, "已取消")
                            holder.setTextColor(R.id.tv_sms_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                        }


                        else -> {
                            holder.setText(R.id.tv_status, "")
                        }
                    }
                }
                // Unlike the other branches, the SMS cost stays visible for every payStatus once
                // money is present. For example, DENIED with money "5" shows "+5", while PASSED
                // with money "5" shows "-5".
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, sign+item.money)
                    holder.setVisible(R.id.tv_cost,true)
                }
            }
            TYPE_YQQ_DX->{
                // text has no initial value. Every branch of the payStatus switch assigns it,
                // which the compiler requires before the single setText that comes later.
                var text: String
                holder.setGone(R.id.tv_cost,true)
                holder.setGone(R.id.tv_pay,true)
                // The creation time is concatenated onto a literal label rather than formatted
                // through a resource string.
                holder.setText(R.id.tv_meeting_time, "创建时间："+item.applicationTime)
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_sjr), item.name))
                // Each payStatus branch here sets only the color and the pending text. The label
                // itself is written once, after the status override below has had a chance to
                // replace it.
                when (item.payStatus) {
                    "0" -> {
                        text="待付款"
                        holder.setVisible(R.id.tv_pay, true)
                        holder.setText(R.id.tv_pay, "支付" + item.money + "元")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                    }
                    "1" -> {
                        // Only NO_SEND yields the "not sent" text. SEND and every other status
                        // give the "sent successfully" text.
                        if (item.status=="SEND"){
                            text="已支付-发送成功"
                        }else if (item.status=="NO_SEND"){
                            text="已支付-未发送"
                        }else{
                            text="已支付-发送成功"
                        }
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                    }
                    "2" -> {
                        text="已取消"
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }
                    else->{
                        holder.setVisible(R.id.tv_status, false)
                        text=""
                    }
                }
                // This check runs after the payStatus switch, so it wins. For example, payStatus
                // "0" with status "CANCELLED" ends with the cancelled text, the pay button gone,
                // and the cancelled color.
                if (item.status=="CANCELLED"){
                    text="已取消"
                    holder.setGone(R.id.tv_pay, true)
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                }
                holder.setText(R.id.tv_status, text)
                // The cost is always prefixed with minus and stays invisible while payStatus is
                // "0".
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, "-"+item.money)
                    holder.setVisible(R.id.tv_cost,item.payStatus!="0")
                }
            }
            //社区矫正报到
            TYPE_COR -> {
                // Community-correction rows hide cost and pay first. The tag is set only by the
                // payStatus "0" branch and by the report-status branch further down.
                holder.setGone(R.id.tv_cost,true)
                holder.setGone(R.id.tv_pay,true)
                // The meeting time is shown raw, with no label format applied.
                holder.setText(R.id.tv_meeting_time, item.meetingTime)
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))

                when (item.payStatus) {
                    "0" -> {
                        holder.setVisible(R.id.tv_pay, true)
                        holder.setText(R.id.tv_pay, "支付" + item.money + "元")
                        holder.setVisible(R.id.tv_status, true)
                        holder.setText(R.id.tv_status, "待付款")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                        holder.setVisible(R.id.tv_tag, true)
                        holder.setText(R.id.tv_tag,"社区矫正报到")
                    }
                    "1" -> {
                        holder.setVisible(R.id.tv_status, true)
                        holder.setText(R.id.tv_status, "已支付")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                    }
                    "2" -> {
                        holder.setVisible(R.id.tv_status, true)
                        holder.setText(R.id.tv_status, "订单取消")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }
                    else->{
                        holder.setVisible(R.id.tv_status, false)
                    }
                }
                // For paid or unrecognized payStatus values, the report status then overwrites the
                // status label and the tag. For example, payStatus "1" with NOT_REPORT ends with
                // the not-reported label and the tag hidden.
                if  (item.payStatus!="0"&&item.payStatus!="2"){
                    when(item.status){
                        "NORMAL_REPORT"->{
                            // NORMAL_REPORT and AWAY_REPORT produce the same tag, label and color.
                            holder.setVisible(R.id.tv_tag, true)
                            holder.setText(R.id.tv_tag, "社区矫正报到成功")
                            holder.setText(R.id.tv_status, "已完成")
                            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                        }
                        "AWAY_REPORT"->{
                            holder.setVisible(R.id.tv_tag, true)
                            holder.setText(R.id.tv_tag, "社区矫正报到成功")
                            holder.setText(R.id.tv_status, "已完成")
                            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                        }
                        "NOT_REPORT"->{
                            holder.setVisible(R.id.tv_tag, false)
                            // The tag text is cleared as well as hidden, so a recycled row cannot
                            // show the previous record's tag text.
                            holder.setText(R.id.tv_tag,"")
                            holder.setText(R.id.tv_status, "未报到")
                            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                        }
                        else->{
                            // Any other report status hides the tag and clears the status label,
                            // replacing what the payStatus branch wrote.
                            holder.setVisible(R.id.tv_tag, false)
                            holder.setText(R.id.tv_status, "")
                        }
                    }
                }




                // Same rule as the family call: a minus-prefixed amount that is hidden while
                // payment is pending.
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, "-"+item.money)
                    holder.setVisible(R.id.tv_cost,item.payStatus!="0")
                }
            }
            //律师会见
            TYPE_LAWYER_MEETING -> {
                // Lawyer-meeting rows never show the tag. The pay and cost buttons are not hidden
                // first in this branch.
                holder.setVisible(R.id.tv_tag, false)
                holder.setText(R.id.tv_apply_time, String.format(context.getString(R.string.mine_application_time), item.applicationTime))
                // A null meetingTime is replaced with a literal saying that the date and time are
                // still to be assigned. An empty string is shown as is.
                holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_meeting_time), item.meetingTime?:"日期时间待分配"))
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_prisoner), item.name))
                // 0已申请    1：已通过    2：被拒绝    3：会见中
                //4：会见完成   5：中途关闭   6：已取消   7：已过期
                //8：超时未会见  9：预约未付款  10：未支付草稿
                when (item.status) {
                    "0" -> {
                        holder.setText(R.id.tv_status, "审核中")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE5A23C))
                    }

                    "1" -> {
                        holder.setText(R.id.tv_status, "待会见")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE5A23C))
                    }

                    "2" -> {
                        holder.setText(R.id.tv_status, "未通过")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }

                    "3" -> {
                        holder.setText(R.id.tv_status, "会见中")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                    }

                    "4" -> {
                        holder.setText(R.id.tv_status, "已会见")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    }

                    "5" -> {
                        holder.setText(R.id.tv_status, "中途关闭")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }

                    "6" -> {
                        holder.setText(R.id.tv_status, "已取消")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    }

                    "7" -> {
                        holder.setText(R.id.tv_status, "已过期")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    }

                    "8" -> {
                        holder.setText(R.id.tv_status, "未会见")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }

                    "9" -> {
                        holder.setText(R.id.tv_status, "未支付")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                    }

                    "10" -> {
                        holder.setText(R.id.tv_status, "草稿")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                    }
                    else -> {
                        holder.setText(R.id.tv_status, "")
                    }
                }
                // The amount is shown without any sign, and it is visible whenever money is
                // present.
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, item.money)
                    holder.setVisible(R.id.tv_cost,true)
                }
            }
            //律师接单
            TYPE_LAWYER_CONSULT -> {
                // Lawyer-consult rows hide the tag, and both time lines use the same placeholder
                // fallback as the lawyer meeting.
                holder.setVisible(R.id.tv_tag, false)
                holder.setText(R.id.tv_apply_time, String.format(context.getString(R.string.mine_application_time), item.applicationTime))
                val date=item.meetingTime?:"日期时间待分配"
                holder.setText(R.id.tv_meeting_time, String.format(context.getString(R.string.mine_meeting_time), date))
                // The name falls back to an empty string, so a null name never reaches the format
                // string.
                holder.setText(R.id.tv_prisoner, String.format(context.getString(R.string.mine_lawyer), item.name?:""))
                // This branch reads the state field rather than status. Each case sets the pay
                // button's visibility explicitly, so a recycled row cannot keep a stale pay
                // button.
                when (item.state) {
                    "0" -> {
                        holder.setText(R.id.tv_status, "未支付")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))

                        // The pay text is built from a format resource that takes the amount as
                        // its argument.
                        holder.setText(R.id.tv_pay, String.format(context.getString(R.string.mine_money_pay), item.money))
                        // The pay button is shown only when userType is "1". For example, state
                        // "0" with userType "2" still shows the unpaid label but no button.
                        holder.setGone(R.id.tv_pay,item.userType!="1")
                    }
                    "1" -> {
                        holder.setText(R.id.tv_status, "已支付")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "2" -> {
                        holder.setText(R.id.tv_status, "待接单")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE5A23C))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "3" -> {
                        holder.setText(R.id.tv_status, "已取消")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "4" -> {
                        holder.setText(R.id.tv_status, "已接单")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                        holder.setGone(R.id.tv_pay,true)
                    }

                    "5" -> {
                        holder.setText(R.id.tv_status, "连接中")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFE5A23C))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "6" -> {
                        holder.setText(R.id.tv_status, "视频中")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "7" -> {
                        holder.setText(R.id.tv_status, "视频中断")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "8" -> {
                        holder.setText(R.id.tv_status, "已完成")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FF707070))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "9" -> {
                        holder.setText(R.id.tv_status, "超时未支付")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "10" -> {
                        holder.setText(R.id.tv_status, "用户未接听")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    "11" -> {
                        holder.setText(R.id.tv_status, "律师未接听")
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                        holder.setGone(R.id.tv_pay,true)
                    }
                    else -> {
                        holder.setText(R.id.tv_status, "")
                        holder.setGone(R.id.tv_pay,true)
                    }
                }
                // As with the lawyer meeting, the amount is shown unsigned and stays visible
                // whatever the state is.
                if (item.money.isNullOrEmpty()?:true){
                    holder.setVisible(R.id.tv_cost,false)
                }else{
                    holder.setText(R.id.tv_cost, item.money)
                    holder.setVisible(R.id.tv_cost,true)
                }

            }

        }
    }

}
