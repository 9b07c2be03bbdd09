/*
 * Declares the module inner-page view with no members beyond IBaseModuleMvpView.
 */
package com.gk.app.yqq.mvp.contract

import com.gk.app.yqq.mvp.base.IBaseModuleMvpView

/**
 * @Description: 内页功能接口
 */
class YqqModuleContract {

    interface IYqqModuleView : IBaseModuleMvpView

}
