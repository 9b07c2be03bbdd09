package com.dorvarex.lib.config.gkfwtc.widget.rich

/**
 * 富文本常量
 */
object RichConst {
    /*
     * 布局类型
     */

    /**
     * 文本
     */
    const val TYPE_TEXT = "text"

    /**
     * 图片
     */
    const val TYPE_IMG = "img"

    /**
     * 更多
     */
    const val TYPE_MORE = "more"

    /**
     * 视频
     */
    const val TYPE_VIDEO = "video"

    /**
     * 语音
     */
    const val TYPE_AUDIO = "media"

    /**
     * 快捷回复
     */
    const val TYPE_QUICK_REPLY = "quickReply"

}
