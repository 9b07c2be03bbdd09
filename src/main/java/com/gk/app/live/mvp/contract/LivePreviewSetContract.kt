/*
 * Declares an empty model marker and a view that receives every result through a single callback
 * tagged by an integer flag.
 */
package com.gk.app.live.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * @Description: 开始设置
 */
class LivePreviewSetContract {
    interface LivePreviewSetModel

    interface ILivePreviewSetView : IMvpView {
        fun success(flag: Int, o: Any)
    }

}
