/*
 * One display row for the node list, with an optional head, rich content, media and preview lists,
 * and function and reply parts, all null until set.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyCtLCommonBean {

    var type = 0
    var progressUid: String = ""
    /**
     * Starts false, like the voice play flag.
     */
    var bShowLine = false

    var headBean: GktyCtLHeadBean? = null

    var richBean: RichDetailBean? = null
    var voicePlayState = false//状态 播放，暂停
    var medias: ArrayList<RichDetailBean>? = null
    var mediasPre: ArrayList<PreviewBean>? = null

    var funcBean: GktyCtLFuncBean? = null

    var replyBean: GktyCtLReplyBean? = null
}
