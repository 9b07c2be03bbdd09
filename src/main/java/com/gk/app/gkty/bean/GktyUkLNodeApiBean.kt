/*
 * Mutable holder for one progress node: who acted on it, its state and type, rich content, current
 * and next controller, approval flag, time and one attached reply.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

class GktyUkLNodeApiBean {
    var progressUid: String? = "" //进度Id

    var portraitUrl: String? = ""

    var userUid: String? = ""

    var userName: String? = ""

    var type: Int = 0

    var state: Int = 0

    /**
     * Null until assigned, unlike the string fields, which start as empty strings.
     */
    var contentList: ArrayList<RichDetailBean>? = null

    var controller: String? = "" //当前节点

    var nextController: String? = "" //下一个节点

    var opr: String? = "" //是否审批

    var updateDt: String? = "" //审核时间

    var comments: GktyUkLReplyApiBean? = null //留言
}
