package com.dorvarex.lib.sdk.config

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dorvarex.lib.apm.bugly.BuglyStrategy
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.platform.plugins.GkPluginStub
import com.dorvarex.lib.config.platform.router.AppRouteTable
import com.dorvarex.lib.config.platform.utils.initConfigLog
import com.dorvarex.lib.data.greendao.core.DBMaster
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import java.util.HashMap

/**
 * 初始化内容写在这里添加
 */

/**
 * 初始化TBS内核
 */
internal fun initTbs(context: Context) {
    // These settings are passed to QbSdk.initTbsSettings before initX5Environment so they are
    // already set when the X5 environment starts initializing.
    val map = HashMap<String, Any>().apply {
        put("use_speedy_classloader", true)
        put("use_dexloader_service", true)
    }
    QbSdk.initTbsSettings(map)

    // Both callbacks are empty, so nothing here waits for or reacts to the X5 core finishing;
    // callers get no signal of success or failure.
    QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {}

        override fun onViewInitFinished(isX5Core: Boolean) {}
    })
}

/**
 * 初始化arouter对象
 */
internal fun initThirdARouter(application: Application) {
    // ARouter.init needs the Application, so this takes an Application rather than a plain
    // Context. The route table is named in ARouter's route cache first, so init loads it instead of
    // scanning the dex files (which finds nothing when the app runs from a class path).
    AppRouteTable.prime(application)
    ARouter.init(application)
}

/**
 * 初始化腾讯mmkv对象
 */
internal fun initThirdMmkv(context: Context) {
    MMKV.initialize(context)
}

/**
 * 初始化greendao
 */
internal fun initThirdGreenDao(context: Context) {
    DBMaster.init(context)
}

/**
 * 初始化日志配置
 */
internal fun initAndroidUtilCode() {
    initConfigLog()
}

/**
 * 初始化 初始化其它第三方不需要预先执行
 */
internal fun initThirdOtherLater(applicationContext: Context) {

    //腾讯X5内核
    initTbs(applicationContext)

    //Bugly
    Apm.init(applicationContext, BuglyStrategy())

    // Runs the plugin function "initSpeech" by name through GkPluginStub; the name string must
    // match what the "plugin_prison" plugin registers.
    GkPluginStub.get("plugin_prison")
        .withFunction("initSpeech")
        .execute()
}
