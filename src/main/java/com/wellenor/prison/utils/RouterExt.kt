/*
 * Thin wrappers over ARouter: init runs once with the Application, then inject fills a target's
 * fields, and each nav call builds a route from the path and navigates.
 */
package com.wellenor.prison.utils

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 类描述: 路由跳转封装 拓展方法
 */
object RouterExt {
    fun init(ctx: Application) {
        ARouter.init(ctx)
    }

    fun inject(ctx: Context) {
        ARouter.getInstance().inject(ctx)
    }

    fun nav(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    fun nav(ctx: Context, path: String) {
        ARouter.getInstance().build(path)
            .navigation(ctx)
    }
}
