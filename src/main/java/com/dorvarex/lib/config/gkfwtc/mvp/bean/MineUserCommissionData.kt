/*
 * Carries three commission amounts as strings, each defaulting to empty when not given.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class MineUserCommissionData(
    val brokeragePrice: String = "",  // 可提现佣金
    val freezePrice: String = "",   // 冻结佣金
    val settledCommissionPrice: String = ""  // 已提现佣金
)
