/*
 * Loads a paged, searchable project list for the list view. loadData fetches the first page for
 * the current search key and resets the page counter. loadDataMore fetches the next page and
 * advances the counter only when the server answers with code 10000. Both requests decide whether
 * load-more stays enabled by checking whether a full page came back. Both report failures as a
 * toast plus a false flag to the refresh or load-more indicator.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.bean.XmglProjectListBean
import com.gk.app.xmgl.mvp.contract.XmglProjectListContract
import com.gk.app.xmgl.mvp.model.XmglCreateProgectModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class XmglSearchProjectListPresenter : BaseLifecycleMvpPresenter<XmglProjectListContract.IXmglProjectListView>() {

    /**
     * Read by both requests. updateSearchKey only stores the key, so a new search takes effect on
     * the next loadData call.
     */
    private var mSearchKey = ""
    private val mModel = XmglCreateProgectModel()

    private var mPage = 1
    /**
     * Sent as the page size and used as the full-page threshold: 15 rows returned keeps load-more
     * on, while 9 rows turns it off.
     */
    private val mPageSize = 15

    /**
     * 更新搜索key值
     */
    fun updateSearchKey(key: String){
        mSearchKey = key
    }

    /**
     * 加载数据
     */
    fun loadData(){
        mView?.showLoading()
        val observer = OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<XmglProjectListBean>> {
            override fun onSuccess(t: BaseRceResponse<XmglProjectListBean>?) {
                mView?.cancelLoadDialog()
                // A reply that arrives with any other code is treated as a failure, and the server
                // message or a default text is shown.
                if (t?.code != 10000) {
                    MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                } else {
                    // Refresh always requests page 1, so the counter resets here and loadDataMore
                    // asks for page 2 next.
                    mPage = 1
                    mView?.hideRefresh(true)
                    if (t?.model?.data.isNullOrEmpty()) {
                        mView?.setLoadMoreEnable(false)
                        // The true flag marks an empty result and is passed with no list.
                        mView?.loadDataSuccess(true, null)
                    } else {
                        mView?.setLoadMoreEnable((t?.model?.data?.size ?: 0) >= mPageSize)
                        mView?.loadDataSuccess(false, t?.model?.data)
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideRefresh(false)
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        addDispose(mModel.getProjectList(0, 1, mPageSize, mSearchKey, observer))
    }

    /**
     * 加载下一页数据
     */
    fun loadDataMore(){
        mView?.showLoading()
        val observer = OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<XmglProjectListBean>> {
            override fun onSuccess(t: BaseRceResponse<XmglProjectListBean>?) {
                mView?.cancelLoadDialog()
                if (t?.code != 10000) {
                    MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                    mView?.hideLoadMore(false)
                } else {
                    // The counter moves only after a good reply, so a failed load-more retries the
                    // same page. For example, with mPage at 1 it requests page 2; on success mPage
                    // becomes 2, so the next call asks for page 3.
                    mPage++
                    mView?.hideLoadMore(true)
                    // An empty page turns off load-more without calling loadMoreDataSuccess.
                    if (t?.model?.data.isNullOrEmpty()) {
                        mView?.setLoadMoreEnable(false)
                    } else {
                        mView?.setLoadMoreEnable((t?.model?.data?.size ?: 0) >= mPageSize)
                        mView?.loadMoreDataSuccess(t?.model?.data)
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideLoadMore(false)
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        addDispose(mModel.getProjectList(0, mPage + 1, mPageSize, mSearchKey, observer))
    }
}
