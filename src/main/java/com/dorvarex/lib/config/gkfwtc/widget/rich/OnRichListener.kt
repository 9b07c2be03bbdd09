package com.dorvarex.lib.config.gkfwtc.widget.rich

/**
 * 富文本编辑回调
 */
interface OnRichListener {

    /**
     * 键盘弹起
     */
    fun keyboardShow()

    /**
     * 图片预览
     */
    fun imgDetail(url: String?)

    /**
     * 视频预览
     */
    fun videoDetail(url: String?)

    /**
     * 功能菜单,光标点击其他区域
     */
    fun clickOther()
}
