/*
 * Contact search view with one callback that receives the result list of GktyContactBean.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyContactBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyContactSearchContract  {
    interface IContactSearchView : IMvpView {

        fun setResult(list: List<GktyContactBean>)

    }
}
