/*
 * One progress node record: author, handler, type, state and update time, plus a rich-content list
 * and a nested replies object, both of which stay null when absent.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyCtLNodeApiBean {

    var progressUid: String = ""
    var portraitUrl: String = ""
    var userUid: String = ""
    var userName: String = ""
    var controller: String = ""
    var nextController: String = ""

    var type: Int = 0
    var state: Int = 0
    var opr: String = ""

    var updateDt: String = ""//更新时间

    var contentList: ArrayList<RichDetailBean>? = null

    var comments: GktyCtLReplyApiBean? = null
}
