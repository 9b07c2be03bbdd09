/*
 * Declares a presenter for ILivePersonalView that adds nothing to BaseLivePresenter.
 */
package com.gk.app.live.mvp.presenter

import com.gk.app.live.mvp.base.live.BaseLivePresenter
import com.gk.app.live.mvp.contract.LivePersonalContract

class LivePersonalPresenter : BaseLivePresenter<LivePersonalContract.ILivePersonalView>() {

}
