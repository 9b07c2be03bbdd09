/*
 * Runs a paged keyword search for live items and hands the view one growing list. refreshData
 * clears mData and requests page 1, and loanMoreData requests mPage + 1 and appends to mData. Both
 * send the same query keys and add their subscription through addDispose. mPage moves forward only
 * after a successful load-more, so after a refresh the next load-more asks for page 2. Every
 * callback dismisses the loading dialog before it updates the view.
 */
package com.gk.app.live.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.bean.DefaultLive
import com.gk.app.live.mvp.bean.LiveSearchData
import com.gk.app.live.mvp.contract.LiveSearchContract
import com.gk.app.live.mvp.model.LiveSearchModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class LiveSearchPresenter :BaseLifecycleMvpPresenter<LiveSearchContract.ILiveSearchView>(){

    private val mModel = LiveSearchModel()
    /**
     * Sent as "rows" and compared with the returned row count to decide whether more pages may
     * exist.
     */
    private val mPageSize = 10
    private var mPage = 1
    /**
     * Holds every row loaded since the last refresh, and loadSuccess always receives the whole
     * list.
     */
    private var mData = arrayListOf<DefaultLive>()


    fun refreshData(searchString:String,liveType:String,type:String){
        mView?.showLoading()
        mData?.clear()
        mPage = 1
        val params = HashMap<String,Any>()
        params.put("liveStatus",liveType)
        params.put("type",type)
        params.put("page",mPage)
        params.put("rows",mPageSize)
        params.put("keyword",searchString)


         addDispose(mModel.getSearchData(params,OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<LiveSearchData>>{
             override fun onSuccess(t: BaseGkfwtcResponse<LiveSearchData>?) {
                 mView?.cancelLoadDialog()
                 // A null response shuts off load-more and reports the refresh as failed.
                 if (t==null){
                     mView?.setLoadMoreEnable(false)
                     mView?.hideRefresh(false)
                     return
                 }else{
                     if (t.model!=null && t.model?.list?.size != 0){
                         // Tells the view which page number comes next, 2 when the first page has
                         // rows and 1 otherwise.
                         mView?.firstPageNo(2)
                     }else{
                         mView?.firstPageNo(1)
                     }
                     mView?.hideRefresh(true)
                     mView?.setLoadMoreEnable(true)
                     t.model?.list?.let {
                         mData?.addAll(it)
                     }
                     mData?.let {
                         mView?.loadSuccess(it)
                     }
                 }
             }

             // A failed refresh leaves mData cleared and mPage at 1, and the loading dialog is
             // dismissed here.
             override fun onFailure(error: String?, isNetWork: Boolean) {
                 mView?.cancelLoadDialog()
                 mView?.firstPageNo(1)
                 mView?.hideRefresh(true)
                 MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
             }
         }))
         )
    }

    fun loanMoreData(searchString:String,liveType:String,type:String){
        // the page counter only advances once the request succeeds
        val page = mPage + 1
        val params = HashMap<String,Any>()
        params.put("liveStatus",liveType)
        params.put("page",page)
        params.put("rows",mPageSize)
        params.put("keyword",searchString)
        params.put("type",type)
        mView?.showLoading()

        addDispose(mModel.getSearchData(params,OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<LiveSearchData>>{
            override fun onSuccess(t: BaseGkfwtcResponse<LiveSearchData>?) {
                mView?.cancelLoadDialog()
                // A null response shuts off load-more, and because mPage is unchanged a later
                // attempt asks for the same page.
                if (t==null){
                    mView?.setLoadMoreEnable(false)
                    mView?.hideLoadMore(false)
                    return
                }else if(t.isSuccess){
                    mPage += 1
                    // A null model also enters this branch; a null size then counts as 0 and ends
                    // paging.
                    if (t.model==null || t.model?.list?.size != 0){
                        t.model?.list?.let {
                            mData?.addAll(it)
                        }
                        // Load-more stays on only for a full page: 10 rows with mPageSize 10 keeps
                        // it on, while 7 rows turns it off.
                        mView?.setLoadMoreEnable((t.model?.list?.size ?: 0)>=mPageSize)
                    }else{
                        mView?.setLoadMoreEnable(false)
                    }
                    mView?.hideLoadMore(true)
                    mData?.let {
                        mView?.loadSuccess(it)
                    }
                }else{
                    // A response that is not successful leaves mPage unchanged and keeps load-more
                    // on, so a retry requests the same page again.
                    mView?.setLoadMoreEnable(true)
                    mView?.hideLoadMore(false)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // A transport failure also keeps mPage and load-more as they were, so the user can
                // retry the same page.
                mView?.setLoadMoreEnable(true)
                mView?.hideLoadMore(false)
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        }))
        )

    }
}
