/*
 * Mutable record for one list entry, and every field has a default. templateId starts at -1 and
 * messageTemplateFiles starts as null, so readers must check for null.
 */
package com.gk.app.yqq.mvp.bean

import androidx.annotation.Keep

@Keep
class YqqSmsItemBean {
    var createdAt: Long=0
    var id: Int = 0
    var messageTemplateFiles: ArrayList<YqqSmsFileBean>?=null
    var sendStatus: Int = 0
    var templateId: Long = -1
    var title: String? = ""
    var h5Url: String? = ""
    var subject: String? = ""
    var senderName: String? = ""
    var recipientName: String? = ""
    var expense: Double? = 0.0
}
