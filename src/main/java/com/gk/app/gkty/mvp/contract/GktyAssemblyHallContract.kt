/*
 * Assembly hall view callbacks. Module tabs arrive as an ArrayList, operation items as a List with
 * an isRefresh flag, and chat room checks take a bean plus an Int type.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyAssemblyHallModuleEntity
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyAssemblyHallContract {
    interface GktyAssemblyHallView:IMvpView{
        fun getTabServerBranchSuccess(data:ArrayList<GktyAssemblyHallModuleEntity>)

        /**
         * type is an Int that is passed through with the bean, and its values are not fixed here.
         */
        fun checkChatRoom(bean: GktyChatRoomBean, type: Int)

        fun hideRefresh()

        fun hideLoadMore()

        fun getOperListSuccess(data: List<GktyOpeItemBean>, isRefresh:Boolean)

        fun showToastMsg(msg:String)

    }
}
