/*
 * Extends the base application logic and writes one info log line after the base start-up in
 * onCreate has run.
 */
package com.gk.app.mine.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

class MineReleaseApplication : BaseAppLogic(){
    override fun onCreate() {
        super.onCreate()
        LogUtils.i("ksdh app create")
    }
}
