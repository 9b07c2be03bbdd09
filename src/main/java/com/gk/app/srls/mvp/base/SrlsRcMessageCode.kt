/*
 * Maps integer message codes to fixed text labels and falls back to a generic label for any other
 * code. The map is empty until initMessageCode runs.
 */
package com.gk.app.srls.mvp.base

object SrlsRcMessageCode {
    var VIDEO_CALL_NAME = "私人律师咨询消息"

    var mMessageCodeMap = HashMap<Int, String>()

    fun initMessageCode() {
        mMessageCodeMap[1001] = "私人律师咨询用户是否在线"

        mMessageCodeMap[1000] = "私人律师咨询呼叫消息"

        mMessageCodeMap[1004] = "私人律师咨询接听时挂断消息"

        mMessageCodeMap[1003] = "私人律师咨询视频挂断消息"

        mMessageCodeMap[1005] = "正在接听系统电话中"

        mMessageCodeMap[1006] = "用户拒绝了该权限时挂断消息"

        mMessageCodeMap[1008] = "律师点击按钮挂断视频"

        mMessageCodeMap[1009] = "点击按钮中断视频"
    }

    /**
     * Before initMessageCode runs, every code returns the fallback label.
     */
    fun getTextMessage(code: Int): String {
        val msg = mMessageCodeMap[code]
        return msg ?: "私人律师咨询交互消息"
    }
}
