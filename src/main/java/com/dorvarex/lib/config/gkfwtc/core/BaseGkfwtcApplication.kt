/*
 * Extends the RceApp startup. After the parent initialisation it runs RcExt.init and
 * registerPlugin, then installs a global RxJava error handler. That handler ignores
 * UndeliverableException and rethrows every other error wrapped in RxException.
 */
package com.dorvarex.lib.config.gkfwtc.core

import cn.rongcloud.rce.kit.RceApp

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

open class BaseGkfwtcApplication : RceApp() {
    override fun initModuleAppLib() {
        super.initModuleAppLib()
        RcExt.init()
        //注册插件
        registerPlugin()
        //全局捕获RxJava异常
        RxJavaPlugins.setErrorHandler { throwable ->
            if (throwable !is UndeliverableException) {
                throw RxException(throwable)
            }
        }

    }
}
