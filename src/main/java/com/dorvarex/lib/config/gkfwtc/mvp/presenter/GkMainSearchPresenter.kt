/*
 * Runs a search screen's requests through GkfwtcSearchModel and reports each result to the
 * attached view. It handles four paged searches (users, live streams, products, works) and three
 * actions: follow/unfollow, like and unlike. Every call first shows a loading indicator and hands
 * the model's subscription to addDispose. Both the success and the failure callbacks then dismiss
 * the dialog before passing data or a toast to the view. The searches share one page counter,
 * which isRefresh resets to zero and which advances only when a response brings a non-empty list.
 * All view calls go through mView?, so they are skipped while no view is attached.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkMainSearchContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkfwtcSearchModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
@desc:  搜索界面
 */
class GkMainSearchPresenter :
    BaseLifecycleMvpPresenter<GkMainSearchContract.GkMainSearchView>(){

    private val mModel = GkfwtcSearchModel()
    /**
     * Count of pages already loaded, shared by every search method. User and live searches request
     * page + 1, product search sends it unchanged, and work search never reads it.
     */
    private var page: Int = 0
    /**
     * Page size sent with every search request. Callers can read it, but only this class can set
     * it, and the value here is 15.
     */
    var rows: Int = 15
        private set
    
    // 用户
    fun getSearchUser(isRefresh: Boolean, searchString: String) {
        // A refresh restarts paging. With page at 0, the request below asks for page 1, and the
        // counter becomes 1 only if that page has items.
        if (isRefresh)  page = 0
        mView?.showLoading()
        addDispose(
            mModel.getSearchUser(searchString, page + 1, rows, OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<GkMainSearchPeopleBean>() {
                override fun onSuccess(t: GkMainSearchPeopleBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    // A null body, an empty list and a failure all deliver an empty list, so the
                    // view always gets a call that ends its refresh or load-more. Only the null
                    // body adds the retry toast.
                    if (t != null) {
                        if (t.list.isNullOrEmpty()) {
                            mView?.providePeopleData(emptyList(), isRefresh)
                        } else {
                            // Advancing only on a non-empty page means an empty load-more leaves
                            // page unchanged, so the next load-more asks for the same page again.
                            // For example, after two full pages page is 2 and the next request is
                            // page 3.
                            page++
                            mView?.providePeopleData(t.list, isRefresh)
                        }
                    } else {
                        mView?.providePeopleData(emptyList(), isRefresh)
                        mView?.showToast("数据异常，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    mView?.providePeopleData(emptyList(), isRefresh)
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }
    
    // 直播
    fun getSearchLive(isRefresh: Boolean, searchString: String) {
        // This is the same counter the user search uses, so starting this search without isRefresh
        // continues from the other search's page count.
        if (isRefresh)  page = 0
        mView?.showLoading()
        addDispose(
            mModel.getSearchLive(searchString, page + 1, rows, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<PersonalCenterLiveListBean?>(){
                override fun onSuccess(t: PersonalCenterLiveListBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    if (t != null) {
                        if (t.list.isNullOrEmpty()) {
                            mView?.provideLiveData(emptyList(), isRefresh)
                        } else {
                            page++
                            mView?.provideLiveData(t.list!!, isRefresh)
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

            })))
    }
    
    // 搜索产品
    fun getSearchProduct(isRefresh: Boolean, searchString: String) {
        if (isRefresh)  page = 0
        mView?.showLoading()
        addDispose(
            mModel.getSearchProduct(searchString, rows, page, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<GkMainSearchProductBean?>(){
                override fun onSuccess(t: GkMainSearchProductBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    if (t != null) {
                        if (t.list.isNullOrEmpty()) {
                            mView?.provideProductData(emptyList(), isRefresh)
                        } else {
                            page++
                            mView?.provideProductData(t.list, isRefresh)
                        }
                    } else {
                        mView?.provideProductData(emptyList(), isRefresh)
                        mView?.showToast("数据异常，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    mView?.provideProductData(emptyList(), isRefresh)
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            })))
    }
    
    // 搜索作品
    fun getSearchWork(isRefresh: Boolean, searchString: String, timestamp: Long, type: Int) {
        // Resetting page does not change this request, which is driven by the caller's timestamp
        // and type, and this callback never advances page.
        if (isRefresh)  page = 0
        mView?.showLoading()
        addDispose(
            mModel.getSearchWork(searchString, rows, timestamp, type, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<QueryWorksPageByTypeBean?>(){
                override fun onSuccess(t: QueryWorksPageByTypeBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    if (t != null) {
                        // The records sit one level deeper, inside t.page, so both t and t.page
                        // must be non-null before the list is read. The !! below is covered by the
                        // isNullOrEmpty check.
                        if (t.page != null) {
                            if (t.page?.records.isNullOrEmpty()) {
                                mView?.provideLiveData(emptyList(), isRefresh)
                            } else {
                                mView?.provideWorkData(t.page?.records!!, isRefresh)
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

            })))
    }
    
    // 用户关注 取消关注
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
        // The view is told to update only when the server reports isSuccess. It receives status
        // and position back so it can change just that one row.
        mView?.showLoading()
        addDispose(
            mModel.saveOrDel(
                followedNickname,
                status,
                username,
                nickname,
                followed,
                gkNumber,
                followedGkNumber,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.isSuccess == true) {
                            mView?.followSaveOrDel(status, position)
                        }
                        // This runs after the success check whatever its outcome, so a successful
                        // follow also shows the server message. With a null body the message
                        // passed is null.
                        mView?.showToast(t?.message)
                    }

                    // Unlike the other failure callbacks here, this one shows the toast before
                    // dismissing the loading dialog.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        mView?.cancelLoadDialog()
                    }
                })
            )
        )
    }


    /**
     * 点赞
     *
     * @param id 作品ID
     */
    fun addWorksLike(id: String?) {
        mView?.showLoading()
        addDispose(
            mModel.addWorksLike(
                id,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        // One view callback serves both like and cancel. The Boolean says which
                        // happened, and id is passed back so the view can find the affected work.
                        if (t?.isSuccess == true) {
                            mView?.addWorksLikeSuccess(true, id)
                            // Returning early keeps a successful like from also showing the server
                            // message as a toast.
                            return
                        }
                        // Reached when the request completed but isSuccess was not true, including
                        // a null body. The server message is shown and the view's like state is
                        // left untouched.
                        MyToastUtil.show(t?.message)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))
        )
    }

    /**
     * 取消点赞
     *
     * @param id 作品ID
     */
    fun cancelWorksLike(id: String?) {
        mView?.showLoading()
        addDispose(
            mModel.cancelWorksLike(
                id,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.isSuccess == true) {
                            // Passing false to the shared callback marks the like as removed for
                            // the work with this id. As in addWorksLike, only a non-success reply
                            // reaches the toast below.
                            mView?.addWorksLikeSuccess(false, id)
                            return
                        }
                        MyToastUtil.show(t?.message)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))
        )
    }
}
