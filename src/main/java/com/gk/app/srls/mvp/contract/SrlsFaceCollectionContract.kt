/*
 * Defines a view interface that adds nothing to the base MVP view.
 */
package com.gk.app.srls.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class SrlsFaceCollectionContract {

    interface ISrlsFaceCollectionView : IMvpView

}
