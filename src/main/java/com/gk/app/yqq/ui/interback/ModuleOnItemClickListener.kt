/*
 * Extends the shared SMS click callbacks with a detail jump for one template item and its
 * position.
 */
package com.gk.app.yqq.ui.interback

import com.gk.app.yqq.mvp.bean.YqqSmsItemBean

/**
 * 功能：YqqSmsBaseAdapter 子Adapter间内容的界面跳转接口回调
 */
interface ModuleOnItemClickListener : SmsBaseOnItemClickListener {
    fun detail(bean: YqqSmsItemBean, position: Int)
}
