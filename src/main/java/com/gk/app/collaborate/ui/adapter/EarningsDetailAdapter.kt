/*
 * Binds one row per terminal settlement record. The trade and pay timestamps are parsed with the
 * "T" date-time pattern, and each is shown as a date line above a time line, followed by the
 * amount.
 */
package com.gk.app.collaborate.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.TerminalDetails
import com.dorvarex.lib.config.platform.utils.DateUtil

// 终端结算收益
class EarningsDetailAdapter(data: MutableList<TerminalDetails>) :
    BaseQuickAdapter<TerminalDetails, BaseViewHolder>(
        R.layout.collaborate_item_earnings_detail, data
    ) {

    override fun convert(helper: BaseViewHolder, item: TerminalDetails) {
        // The same timestamp is parsed twice, once per output pattern, to split it into date and
        // time. A null date becomes an empty string before parsing.
        val tradeDate = DateUtil.changePatternFromStr(
            item.tradeDate ?: "",
            DateUtil.PATTERN_yyyyMMdd_T_HHmmss,
            DateUtil.PATTERN_yyyyMMdd
        )
        val tradeTime = DateUtil.changePatternFromStr(
            item.tradeDate ?: "",
            DateUtil.PATTERN_yyyyMMdd_T_HHmmss,
            DateUtil.PATTERN_HHmmss
        )
        val dateTime = DateUtil.changePatternFromStr(
            item.payDate ?: "",
            DateUtil.PATTERN_yyyyMMdd_T_HHmmss,
            DateUtil.PATTERN_yyyyMMdd
        )
        val date = DateUtil.changePatternFromStr(
            item.payDate ?: "",
            DateUtil.PATTERN_yyyyMMdd_T_HHmmss,
            DateUtil.PATTERN_HHmmss
        )
        // The date and time are joined with a newline, so each cell shows two lines.
        helper.setText(R.id.tv_trade_data, "${tradeDate}\n${tradeTime}")
            .setText(R.id.tv_pay_data, "${dateTime}\n${date}")
            .setText(R.id.tv_amount, item.amount)
    }

}
