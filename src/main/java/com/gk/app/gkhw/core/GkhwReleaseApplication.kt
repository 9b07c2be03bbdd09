/*
 * Extends BaseAppLogic, running its onCreate first and then writing one info log line.
 */
package com.gk.app.gkhw.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

class GkhwReleaseApplication : BaseAppLogic() {

    override fun onCreate() {
        super.onCreate()
        LogUtils.i("gkhw app create")
    }
}
