package com.dorvarex.lib.config.gkfwtc.widget.rich

import android.view.View

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

/**
 * 富文本布局回调
 */
interface OnRichViewListener {

    /**
     * 图片预览
     */
    fun imgDetail(url: String?)

    /**
     * 视频预览
     */
    fun videoDetail(url: String?)

    /**
     * 图片删除或其他任务卡等替换布局
     */
    fun viewDelete(view: View)

    /**
     * 图片删除或其他任务卡等替换布局,包含具体数据bean
     */
    fun viewDelete1(view: View, bean: RichDetailBean?)

    /**
     * 加号添加点击
     */
    fun addGood()

    /**
     * 加号内点击
     */
    fun other()

    /**
     * 点击查看更多
     */
    fun moreDetail(url: String, type: String)

    /**
     * 点击阅读
     */
    fun moreFileDetail(
        url: String,
        fileName: String,
        fileSize: Long,
        fileType: String,
        fileSubType: String
    )
}
