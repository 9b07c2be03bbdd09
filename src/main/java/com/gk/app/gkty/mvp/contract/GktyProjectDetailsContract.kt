/*
 * Declares project detail callbacks for loading the detail bean, importing users, adding a
 * shortcut, and deleting a relation at a given list position.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyProjectDetailsContract {
    interface GktyProjectDetailsView : IMvpView {
        fun importOpUserSuccess()
        fun getProjectDetailsSuccess(bean: GktyProjectDetailBean)
        fun addProjectShortCutSuccess()
        fun deleteCorelationsSuccess(pos: Int)
    }
}
