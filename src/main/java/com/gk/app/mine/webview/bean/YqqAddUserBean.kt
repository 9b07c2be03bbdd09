/*
 * Serializable recipient entry whose four fields default to an empty string rather than null.
 */
package com.gk.app.mine.webview.bean

import java.io.Serializable

// 邀请函列表请求参数
class YqqAddUserBean : Serializable {
    var familyPhone: String? = "" //接收人家属电话
    var recipient: String? = "" //接收人联系电话
    var recipientName: String? = "" //接收人名称
    var recipientNumber: String? = ""
}
