/*
 * Lists the callbacks through which a check-in screen receives report data, correction details, a
 * coin amount and order and payment information; unlike the other view contracts here, it does not
 * extend IMvpView.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.CorrectionDetail
import com.wellenor.prison.bean.info.GetReportData
import com.wellenor.prison.bean.info.PostReportData
import com.wellenor.prison.bean.info.UnionPay

interface ComCorCheckInView {

    fun setGetReportData(data: GetReportData)

    fun setCorrectionDetail(data: CorrectionDetail)

    fun setPostReportData(data: PostReportData)

    /**
     * The amount is nullable and may be absent.
     */
    fun setCheckInCoin(data: Double?)

    // 显示订单窗口
    fun showOrderDialog(unionPay: UnionPay)

    // 支付信息
    fun setPayInfo(unionPay: UnionPay)
}
