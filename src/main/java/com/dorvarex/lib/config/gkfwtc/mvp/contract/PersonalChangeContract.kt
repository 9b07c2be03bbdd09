/*
 * Declares an empty model interface and a view that inherits IBaseCommonMvpView instead of
 * IMvpView.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView

class PersonalChangeContract {
    interface PersonalChangeModel
    interface PersonalChangeView: IBaseCommonMvpView
}
