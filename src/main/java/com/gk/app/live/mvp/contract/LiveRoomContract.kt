/*
 * Declares the callbacks a live room screen gets after notice updates, pause, stop and follow
 * changes. It also has a hook for showing a toast message that may be null.
 */
package com.gk.app.live.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * @Description: 直播房间
 */
class LiveRoomContract {

    interface ILiveRoomView : IMvpView {
        /**更新直播公告*/
        fun updateNoticeSuccess()

        /**直播暂停*/
        fun zbSuspendSuccess()

        /**直播结束*/
        fun zbStopSuccess()

        fun addAttentionSuccess(isAdd: Boolean)

        fun showToastMsg(msg: String?)
    }
}
