/*
 * Application class that runs the base app setup first and then logs one info line.
 */
package com.gk.app.yqq.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

class YqqReleaseApplication : BaseAppLogic() {
    override fun onCreate() {
        super.onCreate()
        LogUtils.i("yqq app create")
    }
}
