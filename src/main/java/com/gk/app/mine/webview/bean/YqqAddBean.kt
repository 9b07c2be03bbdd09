/*
 * Serializable send request: a recipient list plus send status, time, template id and sender
 * details.
 */
package com.gk.app.mine.webview.bean

import java.io.Serializable
import java.util.ArrayList

class YqqAddBean : Serializable {
    var list: ArrayList<YqqAddUserBean>? = null
    var sendStatus: Int = 0
    var sendTime: String? = null
    var templateId: Int = 0
    var sender: String? = ""
    var senderPhone: String? = ""
    var senderName: String? = ""
    var senderNumber: String? = ""
}
