/*
 * Holds four distinct Int request codes for notification and SMS handling.
 */
package com.gk.app.gkdx.constants

/**
 * 通知/短信 相关参数
 */

object SmsConstData {

    const val SMS_REQUEST_CODE_VIDEO = 101
    const val SMS_REQUEST_CODE_MESSAGE = 1001
    const val SMS_REQUEST_CODE_DETAIL = 1002
    const val SMS_REQUEST_CODE_CREATE = 1003
}
