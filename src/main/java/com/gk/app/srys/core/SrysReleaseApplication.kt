/*
 * Application entry that runs the base app setup, then logs one line on creation.
 */
package com.gk.app.srys.core

import com.dorvarex.lib.sdk.base.app.BaseAppLogic
import com.serenegiant.utils.LogUtils

class SrysReleaseApplication : BaseAppLogic() {
    override fun onCreate() {
        super.onCreate()
        LogUtils.i("srys gkhw app create")
    }

    companion object {

    }
}
