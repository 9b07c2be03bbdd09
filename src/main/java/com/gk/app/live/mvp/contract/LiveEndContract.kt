/*
 * Declares an empty model marker and a view that receives results through one callback tagged by
 * an integer flag.
 */
package com.gk.app.live.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * @Description: 直播结束
 */
class LiveEndContract {
    interface LiveEndModel

    interface ILiveEndView : IMvpView {
        fun success(flag: Int, o: Any)
    }

}
