/*
 * Application entry point that runs the base app setup, then logs a creation message.
 */
package com.gk.app.ygjy.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

class YgjyReleaseApplication : BaseAppLogic(){
    override fun onCreate() {
        super.onCreate()
        LogUtils.i("ygjy app create")
    }

}
