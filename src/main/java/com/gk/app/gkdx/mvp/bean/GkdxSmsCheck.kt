/*
 * Holds SMS check results; two getters replace a null value with a stored default on read.
 */
package com.gk.app.gkdx.mvp.bean

/**
 * Describe:短信检索信息
 */
class GkdxSmsCheck {
    var code: Int = -1
    var amount: ArrayList<GkdxSmsPriceBean>? = null
    var familySendMsgType: ArrayList<Int>? = null
        get() {
            if(field == null) field = ArrayList()
            return field
        }
    var permsState: Boolean = false
    var permsDetail: GkdxSmsLimitBean? = null
        get() {
            // When null, stores and returns GkdxSmsLimitBean(-1, "").
            if (field == null) field = GkdxSmsLimitBean(-1, "")
            return field
        }
}
