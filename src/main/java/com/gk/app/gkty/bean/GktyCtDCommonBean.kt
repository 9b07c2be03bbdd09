/*
 * One display row with optional head, rich-content, media-preview, function and reply parts, each
 * null until set, plus a voice play flag that starts false.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyCtDCommonBean {

    var type = 0

    var headBean: GktyCtDHeadBean? = null

    var richBean: RichDetailBean? = null
    var mediasPre: ArrayList<PreviewBean>? = null
    var voicePlayState = false//状态 播放，暂停

    var funcBean: GktyCtDFuncBean? = null

    var replyBean: GktyCtDReplyBean? = null
}
