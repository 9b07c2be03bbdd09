/*
 * Allowed message-type ints for the SMS editor, checked by lint only because of SOURCE retention.
 * The values skip 3 and 4, so callers should use the constants rather than count upward.
 */
package com.gk.app.gkdx.ui.widget.smscreate

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 短信编辑类型
 */
@IntDef(SmsMessageType.TYPE_TXT, SmsMessageType.TYPE_IMG, SmsMessageType.TYPE_VOICE, SmsMessageType.TYPE_VIDEO,SmsMessageType.TYPE_SMS_MOULD,SmsMessageType.TYPE_POSTCARD)
@Retention(AnnotationRetention.SOURCE)
annotation class SmsMessageType {
    companion object {
        const val TYPE_TXT = 1
        const val TYPE_IMG = 2
        const val TYPE_VOICE = 5
        const val TYPE_VIDEO = 6
        const val TYPE_SMS_MOULD = 7    //短信模板
        const val TYPE_POSTCARD = 8     //卡片定制
    }
}
