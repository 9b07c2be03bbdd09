package com.gk.app.live.mvp.base.live

import android.content.Context
import android.os.Bundle

/**
 * Presenter calls for a live room: entering and leaving, likes, following the streamer and showing
 * the notice.
 */
interface IBaseLivePresenter{

    /**
     * 初始化
     * @param extras 传递参数
     */
    fun handleBundleExtras(extras: Bundle)

    /**获取进入直播间接口*/
    fun getZbEnterLiveApi()

    /**获取退出直播间接口*/
    fun getZbExitLivApi()

    /**
     * 刷新点赞数
     */
    fun postZbRoomLikeApi(num:Int)

    //关注主播
    fun getAddAttentionInfoApi()

    /**
     * 直播竖屏模式下，显示公告
     * @param context
     * @param noticeStr
     */
    fun showPortraitNotice(context: Context, noticeStr: String?)

}
