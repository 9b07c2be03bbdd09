/*
 * Evaluation list view. provideData takes a nullable list bean with an isRefresh flag, and refresh
 * and load more are hidden by separate calls.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyEvaluationListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 项目评价
 */
class GktyEvaluationContract {
    interface IGktyEvaluationView: IMvpView{
        fun provideData(data: GktyEvaluationListBean?, isRefresh: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
    }
}
