/*
 * Gives IBaseOpeMvpView a separate type name without adding any methods.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.base.IBaseOpeMvpView

class GktyOperationAreaCContract {
    interface IGktyOperationAreaCView : IBaseOpeMvpView{

    }
}
