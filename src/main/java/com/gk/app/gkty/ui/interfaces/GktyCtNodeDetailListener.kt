/*
 * Callbacks whose share and handle receive a GktyCtDFuncBean, such as the one handleCTD14 builds,
 * plus user, media and reply requests.
 */
package com.gk.app.gkty.ui.interfaces

import com.gk.app.gkty.bean.GktyCtDFuncBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean

interface GktyCtNodeDetailListener {

    fun share(bean: GktyCtDFuncBean)

    fun handle(bean: GktyCtDFuncBean)

    fun userDetail(recUid: String?)

    fun mediaDetail(url: String, mediasPre: ArrayList<PreviewBean>?)

    fun reply()

}
