/*
 * Loads the like-notice list page by page for a given notice type. page starts at 1 and is reset
 * to 1 on refresh. It grows by one after each non-null response, so a later call without refresh
 * asks for the next page. The response model goes to getListSuccess together with isRefresh.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineMessageLikeData
import com.gk.app.mine.mvp.contract.MineMessageLikeContract
import com.gk.app.mine.mvp.model.MineMessageLikeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * 消息点赞列表
 */
class MineMessageLikePresenter :
    BaseMvpPresenter<MineMessageLikeContract.MineMessageLikeView?>() {
    var model: MineMessageLikeModel

    init {
        model = MineMessageLikeModel()
    }

    /**
     * Kept between calls. A failed request leaves it unchanged, so the same page is asked for
     * again.
     */
    private var page = 1

    /**
     * 查询消息列表
     * @param isRefresh 是否刷新
     * @param noticeType 查询的通知类型
     */
    fun queryNoticePage(isRefresh: Boolean, noticeType: Int) {
        if (isRefresh)
            page = 1
        model.queryNoticePage(
            page, noticeType,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<MineMessageLikeData>?> {
                override fun onSuccess(t: BaseGkfwtcResponse<MineMessageLikeData>?) {
                    // A null response does nothing at all, not even finishing the refresh.
                    t?.let {
                        mView?.finishRefresh()
                        // For example, a refresh loads page 1 and leaves 2 here for the next
                        // load-more.
                        page += 1
                        mView?.getListSuccess(it.model, isRefresh)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.finishRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(
                        error,
                        isNetWork)
                }

            })
        )
    }
}
