/*
 * Same shape as GktyCtNodeDetailListener, but typed on GktyDFuncBean; mediaDetail needs a non-null
 * url and takes an optional preview list.
 */
package com.gk.app.gkty.ui.interfaces

import com.gk.app.gkty.bean.GktyDFuncBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean

interface GktyNodeDetailListener {

    fun share(bean: GktyDFuncBean)

    fun handle(bean: GktyDFuncBean)

    fun userDetail(recUid: String?)

    fun mediaDetail(url: String, mediasPre: ArrayList<PreviewBean>?)

    fun reply()

}
