package com.gk.app.live.mvp.base.live

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * View callbacks the live presenter drives; doFollowChange carries the follow state the server
 * returned.
 */
interface IBaseLiveView : IMvpView {

    /**
     * 显示提示消息
     * @param msg
     */
    fun showToastMsg(msg: String?)

    /**
     * 更新观众关注状态
     * @param result
     */
    fun doFollowChange(result: Boolean)

}
