/*
 * Adds two callbacks to IBaseOpeMvpView: one receives service module entities, and the other
 * receives a chat room bean with an integer classification.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.mvp.base.IBaseOpeMvpView

class GktyOpeAtContract {
    interface IGktyOpeAtView : IBaseOpeMvpView {
        fun loadTopServiceSuccess(data: ArrayList<GktyServiceModuleEntity>)
        fun checkChatRoom(item: GktyChatRoomBean, classification: Int)
    }
}
