/*
 * Logs a startup line when the application is created, then fetches the SrlsRongManager instance
 * for the application context and initialises it.
 */
package com.gk.app.srls.core

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.gk.app.srls.mvp.base.SrlsRongManager
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

class SrlsReleaseApplication : BaseAppLogic() {

    //===================init的属性
    private lateinit var rongManager: SrlsRongManager //融云manager


    override fun onCreate() {
        super.onCreate()
        LogUtils.i("srls gkhw app create")

        //==============初始化实例变量
        rongManager = SrlsRongManager.getInstance(mApplication as Context)

        // init runs only after the lateinit rongManager has been assigned.
        rongManager.init()


    }

    companion object {

    }
}
