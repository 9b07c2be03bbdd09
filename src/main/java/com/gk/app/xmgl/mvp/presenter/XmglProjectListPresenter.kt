/*
 * Loads the project list screen through the model in pages of 15 items. loadData fetches page 1
 * and resets the page counter. loadDataMore asks for the page after mPage and advances the counter
 * only on success, so load-more pages follow on from a successful first load. Both callbacks close
 * the loading dialog and treat only response code 10000 as success. They then drive the view's
 * refresh or load-more indicator and its load-more switch, or show a toast on error.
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

/**
 * 描述：项目列表
 */
class XmglProjectListPresenter : BaseLifecycleMvpPresenter<XmglProjectListContract.IXmglProjectListView>() {
    private val mModel = XmglCreateProgectModel();
    /**
     * Last page that loaded successfully; a failed load leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    private var mPage:Int = 1
    private val mPageSize = 15
    fun loadData() {
        mView?.showLoading()
        addDispose(mModel.getProjectList(0,1,mPageSize,"",
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<XmglProjectListBean>?>{
                override fun onSuccess(t: BaseRceResponse<XmglProjectListBean>?) {
                    mView?.cancelLoadDialog()
                    if(t?.code == 10000){
                        // The request above always asked for page 1, so the counter restarts here
                        // whatever it held before.
                        mPage = 1
                        mView?.hideRefresh(true)
                        if(t?.model==null || t?.model?.data.isNullOrEmpty()){
                            mView?.setLoadMoreEnable(false)
                            mView?.loadDataSuccess(true,null)
                        }else{
                            // More pages are assumed only when a full page came back: 15 items
                            // keep load-more enabled, 14 switch it off.
                            mView?.setLoadMoreEnable((t?.model?.data?.size ?: 0) >= mPageSize)
                            mView?.loadDataSuccess(false,t?.model?.data)
                        }
                    }else{
                        MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                        mView?.hideRefresh(false)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.hideRefresh(false)
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork);
                }
            })
        ))
    }

    fun loadDataMore() {
        mView?.showLoading()
        // Requests mPage + 1: after a first load (mPage = 1) this fetches page 2, and mPage
        // becomes 2 only when that succeeds.
        addDispose(mModel.getProjectList(0,mPage + 1,mPageSize,"",
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<XmglProjectListBean>?>{
                override fun onSuccess(t: BaseRceResponse<XmglProjectListBean>?) {
                    mView?.cancelLoadDialog()
                    if(t?.code == 10000){
                        mPage++
                        mView?.hideLoadMore(true)
                        // An empty or missing page still counts as success: mPage has already
                        // advanced, and load-more is switched off without adding rows.
                        if(t?.model==null || t?.model?.data.isNullOrEmpty()){
                            mView?.setLoadMoreEnable(false)
                        }else{
                            mView?.setLoadMoreEnable((t?.model?.data?.size ?: 0) >= mPageSize)
                            mView?.loadMoreDataSuccess(t?.model?.data)
                        }
                    }else{
                        MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                        // On the non-success path, load-more is hidden with false, as the
                        // failure callback below does.
                        mView?.hideLoadMore(false)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideLoadMore(false)
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork);
                }
            })
        ))
    }

}
