/*
 * Important notice view: notices arrive as an ArrayList, and saveImportantNotice takes no
 * arguments.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyImportantNoticeContract {
    interface GktyImportantNoticeView : IMvpView {
        fun getImportantNotice(bean: ArrayList<GktyImportantNoticeBean>)
        fun saveImportantNotice()
    }
}
