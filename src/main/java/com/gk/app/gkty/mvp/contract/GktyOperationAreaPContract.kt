/*
 * Declares view callbacks for a page built from several independent sections: notices, a business
 * card, top services, a backlog count, important notices and project info. Each section has its
 * own success callback, so each part can be filled in separately.
 */
package com.gk.app.gkty.mvp.contract

import cn.rongcloud.rce.lib.model.GkRTCExistProject
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyProjectBusinessCard
import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.gk.app.gkty.bean.GktyTopServiceLevelBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyOperationAreaPContract {
    interface IGktyOperationAreaPView : IMvpView {
        fun loadNoticeSuccess(beans: ArrayList<GktyOpeItemBean>)
        fun loadBusinessCardSuccess(bean: GktyProjectBusinessCard)
        fun loadTopServiceSuccess(data: GktyTopServiceLevelBean)
        fun loadBacklogCountSuccess(count: Int)
        fun loadImportantNoticeSuccess(data: ArrayList<GktyImportantNoticeBean>)
        fun loadGktyProjectInfoSuccess(data: GktyProjectInfoBean)
        fun loadAtDataSuccess(content: String)
        /**
         * Receives a GkRTCExistProject from the cn.rongcloud library rather than an app bean.
         */
        fun userExistProjectSuccess(existProject: GkRTCExistProject)
        fun userConcernProjectSuccess()
    }
}
