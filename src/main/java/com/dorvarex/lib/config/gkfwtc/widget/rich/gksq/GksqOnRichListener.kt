/*
 * Callbacks for rich content interactions: opening images or videos, deleting a view with its
 * bean, liking, outside taps, keyboard display, and opening more items or files with their
 * details.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.gksq

import android.view.View
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

interface GksqOnRichListener {

    // 打开大图
    fun imgDetail(url: String?)

    // 播放视频
    fun videoDetail(url: String?)

    // 清除该view
    fun viewDelete(view: View, bean: RichDetailBean?)

    //加入点赞队列
    fun addGood()

    //点击其他地方
    fun clickOther()

    //键盘展示
    fun keyboardShow()

    // 点击更多按钮
    fun moreDetail(url: String, type: String)


    // 点击更多文件按钮
    fun moreFileDetail(url: String, fileName: String, fileSize: Long, fileType: String, fileSubType: String);

}
