/*
 * Application class that runs the base app setup, then logs one info line on creation.
 */
package com.gk.app.gkdx.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

class GkdxReleaseApplication : BaseAppLogic() {

    override fun onCreate() {
        super.onCreate()
        LogUtils.i("gkdx app create")
    }

}
