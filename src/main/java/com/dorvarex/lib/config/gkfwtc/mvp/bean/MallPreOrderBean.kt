/*
 * Holds a pre-order's number, type and payable price, defaulting to empty, 0 and 0.0.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class MallPreOrderBean {
    var orderNo = ""
    var orderType = 0
    var payPrice: Double? = 0.0
}
