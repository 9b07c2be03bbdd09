/*
 * Declares the SMS inner-page view, adding nothing beyond IBaseSmsMvpView.
 */
package com.gk.app.yqq.mvp.contract

import com.gk.app.yqq.mvp.base.IBaseSmsMvpView

/**
 * @Description: 内页功能接口
 */
class YqqSmsContract {

    interface IYqqSmsView : IBaseSmsMvpView

}
