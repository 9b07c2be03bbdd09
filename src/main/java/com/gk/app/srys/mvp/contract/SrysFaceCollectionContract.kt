/*
 * Declares a face collection view interface that adds no methods.
 */
package com.gk.app.srys.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class SrysFaceCollectionContract {
    interface ISrysFaceCollectionView : IMvpView {

    }
}
