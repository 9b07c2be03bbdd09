/*
 * Declares the callbacks a detail view implements: first-load and paged data, per-item actions
 * (collect, like, best reply, top, classic) and shopping cart updates. Most item actions pass back
 * the list position, so the implementer can refresh one row instead of the whole list.
 */
package com.gk.app.gkty.mvp.contract

import android.view.View
import com.gk.app.gkty.bean.GktyOpeDetailALLBean
import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartGoodBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyOpeDetailContract {
    interface  IGktyOpeDetailView : IMvpView {
        fun loadDataSuccess(beans: GktyOpeDetailALLBean)// 首次加载数据
        fun loadMoreDataSuccess(beans: ArrayList<GktyOpeDetailCommonBean>) // 加载更多数据
        fun setLoadMoreEnable(enable: Boolean)
        fun loadDataError(message: String)
        fun hideLoadMore(isSuccess: Boolean)
        fun showToastMsg(message: String?)
        /**
         * The list may be null, so implementers must handle that case. The position identifies
         * which item the new page of comments belongs to.
         */
        fun loadMoreCommentSuccess(beans: ArrayList<GktyOpeDetailCommonBean>?, position: Int)
        fun loadDataDelete(msg:String)
        fun handleCollectSuccess(followId: Int, position: Int)
        fun handleLikeSuccess(talkId: Int, position: Int)
        fun handleSetOptimumSuccess(replyId: Int, position: Int)
        fun handleDeleteSuccess()
        fun handleAuditResult()
        fun handleTopSuccess(type: Int, position: Int)
        fun handleClassicSuccess(talkId: Int)
        fun showCartPop(resultBean: MallShopCartDetailBean)
        fun doCartAddAnim(startView: View)
        fun changeShopCard(count: Int, totalPrice: Double)
        fun notifyGoods(goodId: Int, cartGoodCount: Int)
        fun notifyShopCartDetail(cardGoodBean: MallShopCartGoodBean, refreshCount: Int, cardBean: MallShopCardBean)
        /**
         * Delivers the same full bean type as loadDataSuccess, plus an isVideo flag that the
         * implementer can branch on.
         */
        fun loadDataProcessSuccess(bean: GktyOpeDetailALLBean, isVideo: Boolean)
    }
}
