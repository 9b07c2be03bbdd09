/*
 * Declares an empty view and an empty model, serving only as types for the MVP wiring.
 */
package com.gk.app.gkhw.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwMyMettingOrcodeContract {
    interface IGkhwMyMettingOrcodeView: IMvpView{


    }

    interface IGkhwMyMettingOrcodeModel{}

}
