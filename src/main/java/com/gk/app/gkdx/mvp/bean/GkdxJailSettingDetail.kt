/*
 * Mutable settings holder where every field starts at zero, except the service detail, which
 * starts null.
 */
package com.gk.app.gkdx.mvp.bean

class GkdxJailSettingDetail {
    var type: Int = 0
    var msgServiceInfo: GkdxJailServiceDetail? = null
    var limitNum: Int = 0 //限制发送数
    /**
     * Nullable, yet it starts at 0.0 rather than null.
     */
    var charge: Double? = 0.0//费用
    var smsSendCount: Int = 0 //短信发送次数
}
