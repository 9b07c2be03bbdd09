package com.gk.app.gkty.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

/**
 * Start-up logic of the gkty sub-app; registered by GkfwtcApplication with its sibling sub-apps.
 * The base onCreate runs first so the inherited setup is done before anything here.
 */
class GktyReleaseApplication : BaseAppLogic() {
    override fun onCreate() {
        super.onCreate()
        // Only a start-up log line; this sub-app adds no setup of its own.
        LogUtils.i("gkty app create")
    }
}
