/*
 * Binds the other-personal-center view to a lifecycle presenter, with no members of its own.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.OtherPersonalCenterContract

class OtherPersonalCenterPresenter : BaseLifecycleMvpPresenter<OtherPersonalCenterContract.IOtherPersonalCenterView>() {

}
