/*
 * Create project view callbacks. Special descriptions arrive as an ArrayList, create and edit
 * report with no data, and uploadFileSuccess passes a path, a compressed flag and a url.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktySpecialDesBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyCreateProjectContract {
    interface GktyCreateProjectView : IMvpView {
        fun getSpecialDesSuccess(bean: ArrayList<GktySpecialDesBean>)
        fun createProjectSuccess()
        /**
         * path and url are both nullable, so the view must check each one before using it.
         */
        fun uploadFileSuccess(path: String?, isCompressed: Boolean, url: String?)
        fun editProjectSuccess()
    }
}
