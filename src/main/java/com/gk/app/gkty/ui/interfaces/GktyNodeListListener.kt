package com.gk.app.gkty.ui.interfaces

import android.graphics.drawable.AnimationDrawable
import com.gk.app.gkty.bean.GktyLFuncBean
import com.gk.app.gkty.bean.GktyUpkeepLCommonBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean

/**
 * Callbacks for node list rows.
 */
interface GktyNodeListListener {

    fun share(bean: GktyLFuncBean)

    fun handle(bean: GktyLFuncBean, ope: String?)

    fun userDetail(recUid: String?)

    fun reply(cardUid: String?)

    /**
     * position indexes into mediasPre.
     */
    fun mediaDetail(position: Int, mediasPre: ArrayList<PreviewBean>?)

    fun nodeDetail(cardUid: String?)

    /**
     * A voice note of the node was tapped: it plays (the row's animation runs while it does), or
     * stops when it is the one playing.
     */
    fun playAudio(richBean: RichDetailBean, item: GktyUpkeepLCommonBean, drawable: AnimationDrawable)

}
