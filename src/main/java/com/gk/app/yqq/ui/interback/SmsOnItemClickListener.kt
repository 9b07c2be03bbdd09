/*
 * Same as ModuleOnItemClickListener, except that detail also carries a type value alongside the
 * bean and position.
 */
package com.gk.app.yqq.ui.interback

import com.gk.app.yqq.mvp.bean.YqqSmsItemBean

/**
 * 功能：YqqSmsBaseAdapter 子Adapter间内容的界面跳转接口回调
 */
interface SmsOnItemClickListener : SmsBaseOnItemClickListener {
    fun detail(bean: YqqSmsItemBean, type : Int, position : Int)
}
