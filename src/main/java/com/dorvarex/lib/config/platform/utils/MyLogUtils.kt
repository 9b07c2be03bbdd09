/*
 * Sets LogUtils' global config: logging and log headers on, with console and file output off.
 */
package com.dorvarex.lib.config.platform.utils

import com.blankj.utilcode.util.LogUtils

private val mConfig = LogUtils.getConfig()
/**
 * 初始化默认日志配置
 */
fun initConfigLog() {
    mConfig.setLogSwitch(true)
    mConfig.setConsoleSwitch(false)
    mConfig.setLog2FileSwitch(false)
    mConfig.setLogHeadSwitch(true)
}
