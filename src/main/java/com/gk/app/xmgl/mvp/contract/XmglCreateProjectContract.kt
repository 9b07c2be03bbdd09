/*
 * Groups three sets of view callbacks for project screens. One reports a new project's id, one
 * hands back the edited basic fields (name, number, description), and one reports loading,
 * deleting and archiving a project.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglProSimpleBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglCreateProjectContract {
    interface IXmglCreateProjectView: IMvpView {
        fun createSuccess(projectId: String)
    }
    interface IXmglSetBasicProjectInfoView: IMvpView {
        fun success(projectName : String, projectNum : String, projectDesc : String)
    }

    interface IXmglSetProjectInfoView: IMvpView {
        fun loadSuccess(projectBean: XmglProSimpleBean?)
        fun deleteSuccess()
        fun archivingSuccess()
    }
}
