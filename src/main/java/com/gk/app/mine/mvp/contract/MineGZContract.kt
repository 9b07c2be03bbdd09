/*
 * List-view contract with a generic success hook that carries an int flag, a gz_qx callback taking
 * an int type, and toasts.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpListView

class MineGZContract{
    interface IMineGZView : IMvpListView{
        fun success(o: Any, flag: Int)

        fun gz_qx(type: Int)

        fun showToast(msg: String)
    }
}
