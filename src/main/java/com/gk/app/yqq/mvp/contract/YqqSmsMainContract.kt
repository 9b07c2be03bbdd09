/*
 * Declares the SMS home view, which adds nothing beyond IMvpView.
 */
package com.gk.app.yqq.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * @Description: 首页功能接口
 */
class YqqSmsMainContract {

    interface IYqqSmsMainView : IMvpView

}
