/*
 * Ties the about view to the lifecycle-aware base presenter and adds no behavior of its own.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkAboutContract

class GkAboutPresenter : BaseLifecycleMvpPresenter<GkAboutContract.IGkAboutView>()
