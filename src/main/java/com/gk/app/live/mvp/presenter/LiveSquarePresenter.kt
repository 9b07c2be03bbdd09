/*
 * Reloads a live square screen for a given type. refreshData shows loading, empties the three
 * cached lists, resets the page to 1 and asks the model for data. On success it reports each
 * section's state to the view as numeric firstPageNo codes and hands it the refilled lists. On
 * failure it reports code 1 and shows a network toast.
 */
package com.gk.app.live.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.bean.DefaultLive
import com.gk.app.live.mvp.bean.LiveData
import com.gk.app.live.mvp.bean.NoticeLive
import com.gk.app.live.mvp.bean.PopularLive
import com.gk.app.live.mvp.contract.LiveSquareContract
import com.gk.app.live.mvp.model.LiveSquareModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class LiveSquarePresenter :
    BaseLifecycleMvpPresenter<LiveSquareContract.ILiveSquareView>() {
    /**
     * These lists are kept between calls and passed to the view as the same instances. They are
     * emptied only at the start of each refresh and then refilled from the response.
     */
    private var mDataOnLine: ArrayList<DefaultLive>? = ArrayList()
    private var mDataPop: ArrayList<PopularLive>? = ArrayList()
    private var mDataNotice: ArrayList<NoticeLive>? = ArrayList()
    private var mPage: Int = 1
    private val mModel = LiveSquareModel()

    fun refreshData(type: Int?) {
        mView?.showLoading()
        mDataOnLine?.clear()
        mDataPop?.clear()
        mDataNotice?.clear()
        mPage = 1
        // When type is null, run yields null, so no request is sent and addDispose receives null.
        addDispose(type?.run {
            mModel.getData(this, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<LiveData>> {
                override fun onSuccess(t: BaseGkfwtcResponse<LiveData>?) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(true)
                    // A null response goes to the elvis branch after the block, which reports 1
                    // and disables load more.
                    t?.run {
                        when (type) {
                            1 -> {
                                // Type 1 first sends 1 with load more enabled when all three lists
                                // are empty, otherwise 2. Each section then sends an odd code when
                                // empty (3, 5, 7) or an even code when filled (4, 6, 8). A null
                                // list fails the size check and counts as filled but adds nothing.
                                // For example, popular empty, default with 3 items and notice null
                                // gives the codes 2, 3, 6, 8.
                                if (model?.defaultLiveList?.isEmpty() == true && model?.popularLiveList?.isEmpty() == true && model?.noticeLiveList?.isEmpty() == true) {
                                    mView?.firstPageNo(1)
                                    mView?.setLoadMoreEnable(true)
                                } else mView?.firstPageNo(2)
                                if (model?.popularLiveList?.size == 0) mView?.firstPageNo(3) else {
                                    mView?.firstPageNo(4)
                                    t.model?.let { mDataPop?.addAll(it.popularLiveList.orEmpty()) }
                                    mDataPop?.let { mView?.loadPopData(it) }
                                }
                                if (model?.defaultLiveList?.size == 0) mView?.firstPageNo(5) else {
                                    mView?.firstPageNo(6)
                                    t.model?.let { mDataOnLine?.addAll(it.defaultLiveList.orEmpty()) }
                                    mDataOnLine?.let { mView?.loadOnLineData(it) }
                                }
                                if (model?.noticeLiveList?.size == 0) mView?.firstPageNo(7) else {
                                    mView?.firstPageNo(8)
                                    t.model?.let { mDataNotice?.addAll(it.noticeLiveList.orEmpty()) }
                                    mDataNotice?.let { mView?.loadNoticeData(it) }
                                }
                            }

                            2 -> {
                                // Type 2 ignores the popular list. Unlike type 1, it loads both
                                // lists into the view whatever codes were sent, so an empty list
                                // is still delivered.
                                if (model?.defaultLiveList?.isEmpty() == true && model?.noticeLiveList?.isEmpty() == true) {
                                    mView?.firstPageNo(1)
                                    mView?.setLoadMoreEnable(true)
                                } else mView?.firstPageNo(2)
                                if (model?.defaultLiveList?.size == 0) mView?.firstPageNo(5) else mView?.firstPageNo(
                                    6
                                )
                                if (model?.noticeLiveList?.size == 0) mView?.firstPageNo(7) else mView?.firstPageNo(
                                    8
                                )
                                t.model?.let { mDataOnLine?.addAll(it.defaultLiveList.orEmpty()) }
                                mDataOnLine?.let { mView?.loadOnLineData(it) }
                                t.model?.let { mDataNotice?.addAll(it.noticeLiveList.orEmpty()) }
                                mDataNotice?.let { mView?.loadNoticeData(it) }
                            }
                            // Other types change nothing.
                            else -> {}
                        }
                    } ?: run { mView?.firstPageNo(1);mView?.setLoadMoreEnable(false) }
                }

                // Failure passes false to hideRefresh, where success passes true. It sends code 1
                // but leaves load more unchanged.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.firstPageNo(1)
                    mView?.hideRefresh(false)
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        })

    }

}
