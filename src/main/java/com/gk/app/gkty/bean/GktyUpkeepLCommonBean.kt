/*
 * Mutable row for the follow-up list, with the same kinds of fields as the detail row plus
 * list-side header, reply and function beans, a progress id, raw media and a dashed-line flag.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

class GktyUpkeepLCommonBean {
    var type: Int = 0

    var headBean: GktyLHeadBean? = null
    var medias: ArrayList<RichDetailBean>? = null
    var voicePlayState: Boolean = false

    var progressUid: String? = ""

    var richBean: RichDetailBean? = null

    var mediasPre: ArrayList<PreviewBean>? = null

    var replyBean: GktyLReplyBean? = null

    var funcBean: GktyLFuncBean? = null

    var bShowLine: Boolean = false //省略的虚线
}
