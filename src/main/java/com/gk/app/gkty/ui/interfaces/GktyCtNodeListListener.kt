package com.gk.app.gkty.ui.interfaces

import com.gk.app.gkty.bean.GktyCtLCommonBean
import com.gk.app.gkty.bean.GktyCtLFuncBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean

/**
 * Callbacks for complaint node list rows, keyed by cardUid.
 */
interface GktyCtNodeListListener {

    fun share(bean: GktyCtLFuncBean)

    /**
     * ope names the operation chosen in the action bar.
     */
    fun handle(bean: GktyCtLFuncBean, ope: String?)

    fun userDetail(recUid: String?)

    fun reply(cardUid: String?)

    /**
     * position indexes into mediasPre.
     */
    fun mediaDetail(position: Int, mediasPre: ArrayList<PreviewBean>?)

    fun nodeDetail(cardUid: String?)

    /**
     * A voice note of the node was tapped: it plays, or stops when it is the one playing. The
     * row's voicePlayState must hold the new state when this returns.
     */
    fun changeVoiceNoteState(url: String?, nodeBean: GktyCtLCommonBean)

}
