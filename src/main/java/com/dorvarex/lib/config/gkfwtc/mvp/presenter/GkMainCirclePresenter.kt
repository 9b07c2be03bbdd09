/*
 * Drives the circle page: live-room search with page numbers, a works feed keyed by timestamps,
 * follow and unfollow, likes and points. Each request goes through GkMainCircleModel with a
 * listener, and the returned disposable is passed to addDispose. Both list loaders hide the
 * loading, refresh and load-more indicators first. They then hand the view a list, empty on any
 * failure, together with isRefresh so the view can replace or append. The action calls echo back
 * the status and position, or the id, they were given.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainCircleContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkMainCircleModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * 圈子页面P层
 */
class GkMainCirclePresenter : BaseLifecycleMvpPresenter<GkMainCircleContract.GkMainCircleView>() {
    private val mModel = GkMainCircleModel()
    /**
     * Holds the number of pages already loaded. Requests ask for page + 1, so after a refresh page
     * 0 requests page 1. Both list loaders reset this same counter.
     */
    private var page = 0 // 当前页码
    /**
     * Page size sent with both the search and the works requests.
     */
    val rows: Int = 15

    fun getSearchLive(isRefresh: Boolean, searchString: String) {
        // A refresh restarts from the first page, while load-more keeps the counter. For example,
        // after two non-empty pages page is 2 and the next request asks for page 3.
        if (isRefresh) page = 0
        mView?.showLoading()
        addDispose(mModel.getSearchLive(searchString, page + 1, rows, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<PersonalCenterLiveListBean>() {
            override fun onSuccess(
                data: PersonalCenterLiveListBean?,
                msg: String?
            ) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                mView?.hideLoadMore()
                if (null != data) {
                    // An empty list does not advance page, so the next load-more requests the same
                    // page number again.
                    if (data.list.isNullOrEmpty()) {
                        mView?.provideLiveData(emptyList(), isRefresh)
                    } else {
                        // The counter advances only after a non-empty page has arrived.
                        page++
                        mView?.provideLiveData(data.list!!, isRefresh)
                    }
                } else {
                    // Null data still sends an empty list, so the view's refresh or append logic
                    // runs, and a retry toast is shown as well.
                    mView?.provideLiveData(emptyList(), isRefresh)
                    mView?.showToast("数据异常，请重试")
                }
            }

            // Failures reset the list state the same way as null data, but show the network
            // message instead.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                mView?.hideLoadMore()
                mView?.provideLiveData(emptyList(), isRefresh)
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * Unlike the search, this request sends timestamp and firstTimestamp with rows instead of a
     * page number. The type is passed through unchanged.
     */
    fun getCircleWork(
        isRefresh: Boolean,
        timestamp: String,
        firstTimestamp: String,
        type: Int
    ) {
        if (isRefresh) page = 0
        mView?.showLoading()
        addDispose(
            mModel.getCircleWork(
                rows,
                timestamp,
                firstTimestamp,
                type,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<QueryWorksPageByTypeBean>() {
                    override fun onSuccess(
                        data: QueryWorksPageByTypeBean?,
                        msg: String?
                    ) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        if (null != data) {
                            // Null records count as a data error and add a toast, while an empty
                            // records list only sends an empty list with no toast.
                            if (data.page?.records != null) {
                                if (data.page?.records.isNullOrEmpty()) {
                                    mView?.provideLiveData(emptyList(), isRefresh)
                                } else {
                                    // Non-empty records go to provideWorkData, not
                                    // provideLiveData.
                                    mView?.provideWorkData(
                                        data.page?.records!!,
                                        isRefresh
                                    )
                                }
                            } else {
                                mView?.showToast("数据异常，请重试")
                                mView?.provideLiveData(emptyList(), isRefresh)
                            }
                        } else {
                            mView?.provideLiveData(emptyList(), isRefresh)
                            mView?.showToast("数据异常，请重试")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        mView?.provideLiveData(emptyList(), isRefresh)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * All identity fields and the status are sent to the model. Position is not sent; it is only
     * handed back to the view on success so the right row can be updated.
     */
    fun followSaveOrDel(
        followedNickname: String?,
        status: Int,
        username: String?,
        nickname: String?,
        followed: String?,
        gkNumber: String?,
        followedGkNumber: String?,
        position: Int
    ) {
        mView?.showLoading()
        val d = mModel.saveOrDel(
            followedNickname,
            status,
            username,
            nickname,
            followed,
            gkNumber,
            followedGkNumber,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    mView?.cancelLoadDialog()
                }

                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    if (t?.isSuccess == true) {
                        // The status that was sent is echoed back, so the view learns which way
                        // the follow state changed.
                        mView?.followSaveOrDel(status, position)
                    }
                    // The server message is toasted after both success and non-success replies,
                    // even when it is null.
                    mView?.showToast(t?.message)
                }
            })
        )
        addDispose(d)
    }

    /**
     * On success this reports true with the id, and cancelWorksLike reports false, so one view
     * callback handles both directions.
     */
    fun addWorksLike(id: String?) {
        mView?.showLoading()
        val d = mModel.addWorksLike(id, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView?.addWorksLikeSuccess(true, id)
                }else{
                    // A rejected like shows the server's message, and the view is not notified.
                    MyToastUtil.show(t?.message)
                }
            }
        }))

        addDispose(d)
    }

    fun cancelWorksLike(id: String?) {
        mView?.showLoading()
        val d = mModel.cancelWorksLike(id, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView?.addWorksLikeSuccess(false, id)

                }else{
                    MyToastUtil.show(t?.message)

                }
            }
        }))

        addDispose(d)
    }

    /**
     * No loading indicator is shown, and neither callback reaches the view, so the outcome is not
     * reported.
     */
    fun addPoints(businessId: String, type: String) {
        val d = mModel.addPoints(businessId, type, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
                 }
            override fun onSuccess(t: BaseGkfwtcResponse<Any>) {
                 }
        }))
        addDispose(d)
    }
}
