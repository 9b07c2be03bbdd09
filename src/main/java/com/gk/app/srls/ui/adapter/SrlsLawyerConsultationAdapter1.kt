/*
 * Binds each consultation order into a row showing order time, customer name, region, gender,
 * consultation type with its duration, an expandable description, an avatar and a status label.
 * The status also decides which action buttons appear. The row, cancel, evaluation-detail and
 * connect views all forward taps to one OnItemClickListener, passing the clicked view, the bean
 * and the holder position, so the listener tells the actions apart by view. Optional views are
 * hidden early in convert and shown again by the state switch, because recycled holders keep their
 * earlier visibility.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.rce.lib.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawyerConsultationData
import com.dorvarex.lib.sdk.widgets.MyMoreText
import io.rong.imkit.widget.AsyncImageView

class SrlsLawyerConsultationAdapter1() :
    BaseQuickAdapter<SrlsLawyerConsultationData, BaseViewHolder>(R.layout.srls_item_lawyer_consultation1) {
    /**
     * This stays null until setmListener is called, and taps made before then do nothing.
     */
    private var mListener: OnItemClickListener? = null

    /**
     * 3-已取消，4-待咨询，6-视频中，7-暂停咨询，8-已完成，10、11-未接听，12-咨询中
     */
    override fun convert(holder: BaseViewHolder, item: SrlsLawyerConsultationData) {
        val contView = holder.getView<ConstraintLayout>(R.id.contView)
        val workStatusTv = holder.getView<TextView>(R.id.tv_work_status)
        val evaluateDetailTv = holder.getView<TextView>(R.id.tv_evaluate_detail)
        val genderTv = holder.getView<TextView>(R.id.tv_gender)
        val regionTv = holder.getView<TextView>(R.id.tv_lawye_region)
        val connectTv = holder.getView<TextView>(R.id.tv_connect)
        val cancelTv = holder.getView<TextView>(R.id.tv_cancel_consultation)

        // create_dt is formatted with the pattern yyyy-MM-dd HH:mm before the prefix is added.
        val createDt = DateUtils.formatTimeSimple(item.create_dt, "yyyy-MM-dd HH:mm")
        holder.setText(R.id.tv_create_order_time, "下单时间：$createDt")
        holder.setText(R.id.tv_name, item.customer_name)
        holder.setText(R.id.tv_order_money, item.cost)
        holder.setGone(R.id.tv_order_money_title, item.cost.isNullOrEmpty()) //收入
        holder.setGone(R.id.tv_order_money, item.cost.isNullOrEmpty()) //收入

        // These calls run after the cost checks above and override them. The income views show
        // only for state 8: state 8 with an empty cost is visible, and state 4 with cost "50" is
        // hidden.
        holder.setGone(R.id.tv_order_money_title, item.state != 8) //收入
        holder.setGone(R.id.tv_order_money, item.state != 8) //收入



        // Both buttons are reset to gone so that a recycled row does not keep them; the state
        // switch below shows them again where it applies.
        holder.setGone(R.id.tv_evaluate_detail, true)  //查看评价详情
        holder.setGone(R.id.tv_connect, true)
        if (!item.city_name.isNullOrEmpty()) {
            regionTv.text = item.city_name
        } else {
            // An empty or null city shows "全国".
            regionTv.text = "全国"
        }

        // Gender 1 uses the male background and 2 the female background.
        if (item.customer_gender == 1) {
            genderTv.background = context.getDrawable(R.drawable.srls_create_sex_male)

        } else if (item.customer_gender == 2) {
            genderTv.background = context.getDrawable(R.drawable.srls_create_sex_female)
        }


        // Type 1 is video and shows booking_time in minutes. Any other value is treated as
        // picture-text and shows chat_booking_time in days. For example, booking_time 30 gives
        // "视频:30分钟".
        if (item.consultBussType == 1) {
            holder.getView<TextView>(R.id.srls_video_time_tv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.srls_image_time_tv).visibility = View.GONE

            holder.setText(R.id.srls_video_time_tv, "视频:${item.booking_time}分钟")
            connectTv.text = "视频"
        } else {
            holder.getView<TextView>(R.id.srls_video_time_tv).visibility = View.GONE
            holder.getView<TextView>(R.id.srls_image_time_tv).visibility = View.VISIBLE
            holder.setText(R.id.srls_image_time_tv, "图文:${item.chat_booking_time}天")
            connectTv.text = "图文"

        }
        // An interrupt_state of 1 hides the cancel button whatever the gender is.
        if (item.interrupt_state == 1) {
            cancelTv.visibility = View.GONE
        } else {
            // The cancel button only becomes visible for gender 0; otherwise it is hidden.
            if (item.customer_gender == 0) {
                cancelTv.visibility = View.VISIBLE
            } else {
                cancelTv.visibility = View.GONE
            }
        }

        holder.setGone(R.id.tv_order_description, false)  //问题描述

        // A non-blank description can be tapped: each tap flips item.isOpen and rebinds the whole
        // list, so the text is drawn again with the new flag.
        if(!item.describe_message.isNullOrBlank()){
            holder.getView<TextView>(R.id.tv_order_description).setOnClickListener {
                item.isOpen = !item.isOpen
                notifyDataSetChanged()
            }

            // MyMoreText draws the description into the TextView and receives item.isOpen as its
            // last argument.
            MyMoreText().getLastIndexForLimit2(
                context,
                holder.getView<TextView>(R.id.tv_order_description),
                2,
                60,
                "",
                "#ff666666",
                item.describe_message,
                "#ff0675ff",
                "#ff0675ff",
                item.isOpen
            )

        }else{

            // A blank description shows the placeholder "用户未做相关描述", and no toggle listener is set
            // here.
            MyMoreText().getLastIndexForLimit2(
                context,
                holder.getView<TextView>(R.id.tv_order_description),
                2,
                60,
                "",
                "#ff666666",
                "用户未做相关描述",
                "#ff0675ff",
                "#ff0675ff",
                item.isOpen
            )
        }

        // A blank portrait URL falls back to the default user avatar drawable.
        if (!item.customer_portrait_url.isNullOrBlank()) {
            holder.getView<AsyncImageView>(R.id.iv_avatar)
                .setAvatar(item.customer_portrait_url, R.drawable.srls_user_list_default)
        } else {
            holder.getView<AsyncImageView>(R.id.iv_avatar)
                .setAvatar(context.getString(R.drawable.srls_user_list_default), R.drawable.srls_user_list_default)
        }

        // The four tappable views each send the same bean and the holder position to the one
        // listener.
        contView.setOnClickListener {
            if (mListener != null) {
                mListener!!.onClickListener(it, item, holder.position)
            }
        }
        cancelTv.setOnClickListener {
            if (mListener != null) {
                mListener!!.onClickListener(it, item, holder.position)
            }
        }
        evaluateDetailTv.setOnClickListener {
            if (mListener != null) {
                mListener!!.onClickListener(it, item, holder.position)
            }
        }
        connectTv.setOnClickListener {
            if (mListener != null) {
                mListener!!.onClickListener(it, item, holder.position)
            }
        }

        // Status codes map to a label and a color. States 4, 6, 7, 10, 11 and 12 also show the
        // connect button. State 8 shows the evaluation link only when is_comment is true. Any
        // other code shows its raw number, so state 9 shows "9".
        when (item.state) {
            3 -> {
                workStatusTv.text = "已取消"
                workStatusTv.setTextColor(context.resources.getColor(R.color.common_color_FF999999))
            }
            4 -> {
                connectTv.visibility = View.VISIBLE
                workStatusTv.text = "待咨询"
                workStatusTv.setTextColor(context.resources.getColor(R.color.common_color_FF22AC3A))
            }

            10, 11 -> {
                connectTv.visibility = View.VISIBLE
                workStatusTv.text = "未接听"
                workStatusTv.setTextColor(context.resources.getColor(R.color.common_red_gkfwtc_EF4D4D))
            }

            6 -> {
                connectTv.visibility = View.VISIBLE
                workStatusTv.text = "视频中"
                workStatusTv.setTextColor(context.resources.getColor(R.color.common_color_FF22AC3A))
            }
            12 -> {
                connectTv.visibility = View.VISIBLE
                workStatusTv.text = "咨询中"
                workStatusTv.setTextColor(context.resources.getColor(R.color.common_color_FF22AC3A))
            }
            7 -> {
                connectTv.visibility = View.VISIBLE
                workStatusTv.text = "暂停咨询"
                workStatusTv.setTextColor(context.resources.getColor(R.color.common_red_gkfwtc_EF4D4D))
            }
            8 -> {
                if (item.is_comment) {
                    evaluateDetailTv.visibility = View.VISIBLE
                }
                workStatusTv.text = "已完成"
                workStatusTv.setTextColor(context.resources.getColor(R.color.common_color_FF999999))
            }
            else -> {
                workStatusTv.text = "" + item.state
            }
        }
    }

    /**
     * Only one listener is kept, so each call replaces the previous one.
     */
    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    /**
     * A single callback serves every tappable view in the row, and the convertView argument
     * identifies which one was tapped.
     */
    interface OnItemClickListener {
        /**
         * 列表项点击事件
         */
        fun onClickListener(convertView: View, bean: SrlsLawyerConsultationData, position: Int)
    }
}
