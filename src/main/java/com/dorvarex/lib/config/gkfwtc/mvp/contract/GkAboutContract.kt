/*
 * Declares a view type that inherits IMvpView and adds no methods of its own.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkAboutContract {
    interface IGkAboutView: IMvpView
}
