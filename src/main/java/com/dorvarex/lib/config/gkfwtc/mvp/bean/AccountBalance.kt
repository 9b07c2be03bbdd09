package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * 资金账户：余额（元，null when the server sends none）和绑定的支付宝提现账户（账号、户名）。
 */
class AccountBalance {
    var balance: Double? = null
    var logonId: String? = null
    var custName: String? = null
}
