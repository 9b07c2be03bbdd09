/*
 * When the application starts, this logs the creation, gets the live message manager singleton
 * from the base logic's mApplication and calls init so its RongIM listener is registered.
 */
package com.gk.app.live.core

import com.blankj.utilcode.util.LogUtils
import com.gk.app.live.mvp.base.GkLiveRongManager
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

class GkLiveReleaseApplication : BaseAppLogic() {


    private lateinit var rongManager: GkLiveRongManager

    override fun onCreate() {
        super.onCreate()
        LogUtils.i("gklive app create")
        rongManager = GkLiveRongManager.getInstance(mApplication)
        rongManager.init()
    }
}
