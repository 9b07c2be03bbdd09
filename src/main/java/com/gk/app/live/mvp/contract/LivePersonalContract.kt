/*
 * Reuses the base live view unchanged for personal live streaming.
 */
package com.gk.app.live.mvp.contract

import com.gk.app.live.mvp.base.live.IBaseLiveView

/**
 * @Description: 个人直播
 */
class LivePersonalContract {

    interface ILivePersonalView : IBaseLiveView
}
