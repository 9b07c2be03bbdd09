/*
 * Holds the nullable unionPay result returned after a successful H5 send.
 */
package com.gk.app.mine.webview.bean

//H5发送成功返回
class YqqSendResultBean {
    var unionPay: YqqPayBean? = null
}
