/*
 * View contract for a list of like messages. Each result comes with a refresh flag, and a separate
 * call stops the refresh.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineMessageLikeData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineMessageLikeContract{
    interface MineMessageLikeView : IMvpView{
        fun getListSuccess(data: MineMessageLikeData, isRefresh: Boolean)
        fun finishRefresh()
    }
}
