/*
 * Reuses IBaseOpeMvpView unchanged under its own name and declares no methods.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.base.IBaseOpeMvpView

class GktySearchContract {
    interface IGktySearchView : IBaseOpeMvpView{

    }
}
