/*
 * Account log-off contract: an empty view and a model whose one request reports through the
 * observer passed in.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineLogoffContract{
    interface IMineLogoffView: IMvpView{

    }

    interface IMineLogoffModel{
        fun logoff(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
    }
}
