/*
 * Declares empty view and model interfaces for an authentication screen.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineAuthContract{
    interface IMineAuthView: IMvpView{

    }

    interface IMineAuthModel{

    }
}
