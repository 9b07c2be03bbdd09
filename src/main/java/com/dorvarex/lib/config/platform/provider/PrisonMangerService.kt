package com.dorvarex.lib.config.platform.provider

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 用于组件之间的方法通信,监狱管理系统公共服务
 */
interface PrisonMangerService : IProvider {
    /**
     * 清除化缓存信息
     */
    fun clearCacheInfo()

    /**
     * 缺省方法
     */
    override fun init(context: Context?) {}

    /**
     * 发送提交地址请求
     */
    fun sendAddressPrison(code: Int, address: String)

    /**
     *  申请可视会见进入地址请求
     */
    fun applyMeetingLocation(meetingId: String)

    /**
     *  申请免费可视点播地址
     */
    fun applyFreeMeetingLocation(meetingId: String)
}
