/*
 * Starts the app's base logic. onCreate publishes the instance through the companion and builds
 * the Dagger component, which fills the injected singletons. After that it initializes RongManager
 * and registers a local plugin stub. The order matters because the lateinit fields are only usable
 * once injection has run.
 */
package com.wellenor.prison.base

import android.content.Context
import android.content.SharedPreferences

import com.wellenor.prison.PrisonLocalStub
import com.wellenor.prison.api.ApiConfig
import com.wellenor.prison.di.component.BaseComponent
import com.wellenor.prison.di.component.DaggerBaseComponent
import com.wellenor.prison.di.module.BaseModule
import com.wellenor.prison.extension.logD
import com.wellenor.prison.utils.rxbus.RxBus
import com.google.gson.Gson
import com.dorvarex.lib.config.platform.plugins.PluginManager
import com.dorvarex.lib.sdk.base.app.BaseAppLogic

import javax.inject.Inject

class PrisonReleaseApplication : BaseAppLogic() {

    companion object {
        lateinit var instance: PrisonReleaseApplication
            private set
        var mSpeechInit = false
    }

    @Inject lateinit var rxBus:RxBus
    @Inject lateinit var userSp: SharedPreferences
    @Inject lateinit var gson: Gson
    @Inject lateinit var rongManager: RongManager

    lateinit var baseComponent: BaseComponent
        private set

    override fun onCreate() {
        super.onCreate()
        "application onCreate".logD(this)
        // Set before anything else so code that runs later in startup can reach the application
        // through the companion.
        instance = this
        initComponent()
        // Must follow initComponent, because reading the lateinit rongManager before injection
        // throws UninitializedPropertyAccessException.
        rongManager.init()
        PluginManager.registerPluginDelecator("plugin_prison",PrisonLocalStub())

    }

    fun getBaseApplication(): Context {
        return this.application
    }
    fun isOnlineEnvironment(): Boolean {
        // Needs an exact string match, so a domain that differs only by a trailing slash returns
        // false.
        return ApiConfig.getDomainName() == "https://online-api.example"
    }
    private fun initComponent() {
        baseComponent = DaggerBaseComponent.builder().baseModule(BaseModule()).build()
        baseComponent.inject(this)
    }

}
