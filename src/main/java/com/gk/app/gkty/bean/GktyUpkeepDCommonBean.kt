/*
 * Mutable row for the detail list, where each row holds a type number plus optional header, rich
 * content, preview, reply and function beans, all null by default.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

class GktyUpkeepDCommonBean {
    var type: Int = 0

    var headBean: GktyDHeadBean? = null

    var voicePlayState: Boolean = false

    var richBean: RichDetailBean? = null
    var mediasPre: ArrayList<PreviewBean>? = null

    var replyBean: GktyDReplyBean? = null

    var funcBean: GktyDFuncBean? = null
}
