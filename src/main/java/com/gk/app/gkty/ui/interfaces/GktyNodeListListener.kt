package com.gk.app.gkty.ui.interfaces

import com.gk.app.gkty.bean.GktyLFuncBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean

/**
 * Callbacks for node list rows.
 */
interface GktyNodeListListener {

    fun share(bean: GktyLFuncBean?)

    fun handle(bean: GktyLFuncBean?, ope: String?)

    fun userDetail(recUid: String?)

    fun reply(cardUid: String?)

    /**
     * position indexes into mediasPre.
     */
    fun mediaDetail(position: Int, mediasPre: ArrayList<PreviewBean>?)

    fun nodeDetail(cardUid: String?)

}
