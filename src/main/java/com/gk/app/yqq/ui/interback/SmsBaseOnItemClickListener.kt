/*
 * Base of ModuleOnItemClickListener and SmsOnItemClickListener, holding only signatures for
 * implementers to fill in.
 */
package com.gk.app.yqq.ui.interback

import java.util.ArrayList

/**
 * 功能：短信列表通用的点击回调（重新加载、查看图片、播放视频）
 */
interface SmsBaseOnItemClickListener {
    fun reload()
    fun imgDetail(imgs : ArrayList<String>)
    fun videoDetail(videoUrl: String?)
}
