/*
 * Declares the callbacks an apply-for-meeting screen implements to receive its results:
 * initialization and camera failures, recent meeting history, calendar dates, visited-person
 * records, image upload outcomes, and recharge and order dialogs with payment data.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.HistoryBean
import com.wellenor.prison.bean.info.IdCardBean
import com.wellenor.prison.bean.info.MeetingRatesData
import com.wellenor.prison.bean.info.UnionPay
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 申请会见契约接口
 */
class ApplyMeetingContract {

    /**
     * showRechargeDialog accepts null rate data, so implementations must handle its absence;
     * showOrderDialog and orderInfo both receive a UnionPay.
     */
    interface IApplyMeetingView: IMvpView {

        // 显示初始化失败
        fun showInitFail(msg: String)

        // 显示近期会见记录
        fun setList(historys: List<HistoryBean>)

        // 显示摄像端初始化失败
        fun showInitCameraFail(msg: String)

        // 显示会见日历
        fun showCalendarDialog()

        // 更新会见日历数据
        fun updateCalender(timeList: List<String>)

        // 显示被探视人资料OUT
        fun showIdCardPop(data: List<IdCardBean>)

        // 图片上传OUT
        fun uploadResult(isSuccess: Boolean, url: String, index: Int)

        // 显示充值窗口
        fun showRechargeDialog(data: MeetingRatesData?)

        // 显示订单窗口
        fun showOrderDialog(unionPay: UnionPay)

        // 付款回调
        fun orderInfo(unionPay: UnionPay)
    }
}
