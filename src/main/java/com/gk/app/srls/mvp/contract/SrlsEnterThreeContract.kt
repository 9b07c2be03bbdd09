/*
 * An empty view interface, so implementers need only what IMvpView requires.
 */
package com.gk.app.srls.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 入驻律师事务所3
 */
class SrlsEnterThreeContract {

    interface ISrlsEnterThreeView : IMvpView {

    }

}
