/*
 * Same shape as the like-message contract, but for reply messages carried in MineMessageData.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineMessageData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineMessageReplyContract{
    interface MineMessageReplyView : IMvpView{
        fun getListSuccess(data: MineMessageData, isRefresh: Boolean)
        fun finishRefresh()
    }
}
