/*
 * Declares only a view with a single success callback; there is no model interface.
 */
package com.gk.app.gkhw.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwPeopleEditContract {
    interface IGkhwPeopleEditView : IMvpView {
        fun addSuccess()
    }
}
