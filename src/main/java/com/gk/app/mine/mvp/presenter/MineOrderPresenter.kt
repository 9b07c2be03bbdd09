/*
 * Drives the paged order list. getOrderList sends type "5" to the lawyer-consult endpoint and
 * every other type to the common endpoint, while getAllOrder fetches the unfiltered list. All
 * three list calls share mPage and move it the same way. They report back through hideRefresh and
 * hideLoadMore, then setData or addData, or setLawyerData and addLawyerData for consults, and the
 * consult response also sets mUserType. cancelOrder stands apart: it shows and dismisses the
 * loading dialog and reports cancelSuccess or a toast.
 */
package com.gk.app.mine.mvp.presenter

import androidx.fragment.app.Fragment
import com.gk.app.mine.bean.LawyerConsultBean
import com.gk.app.mine.bean.OrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineOrderContract.IMineOrderView
import com.gk.app.mine.mvp.model.MineOrderModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class MineOrderPresenter: BaseLifecycleMvpPresenter<IMineOrderView>() {

    /**
     * Page of the latest list request. Example: a refresh requests 1, two load-mores request 2 and
     * 3, and a third load-more that fails requests 4 and then returns the counter to 3.
     */
    private var mPage = 1
    /**
     * Page size for the common and consult lists; getAllList is given only the page number.
     */
    private val mPageSize = 10
    private val mModel = MineOrderModel()
    /**
     * User type from the last successful consult response; it stays 1 until then and becomes 1
     * again when that response has no model or no userType.
     */
    var mUserType = 1

    /**
     * 获取订单列表
     */
    fun getOrderList(isRefresh:Boolean,type:String){
        // Type is compared as a string, so only exactly "5" reaches the consult list; any other
        // value, including an empty one, goes to getCommonList with the type passed through
        // unchanged.
        if(type == "5") {
            getLawyerConsultList(isRefresh)
        }else{
            getCommonList(isRefresh,type)
        }
    }

    /**
     * The page counter is shared with the other list calls, so switching between list kinds
     * carries the count over.
     */
    fun getAllOrder(isRefresh:Boolean){
        if(isRefresh){
            // A refresh restarts from page 1; load-more advances before the request and steps back
            // when it fails.
            mPage = 1
        }else{
            mPage++
        }
        addDispose(mModel.getAllList(mPage,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<List<OrderBean>>> {
            override fun onSuccess(t: BaseGkfwtcResponse<List<OrderBean>>?) {
                // only update the view while it is an attached fragment
                if((mView as? Fragment)?.isAdded != true)return
                (mView as? IMineOrderView)?.hideRefresh()
                (mView as? IMineOrderView)?.hideLoadMore()
                if(t?.isSuccess() == true){
                    // A null model on success becomes an empty list, so setData and addData always
                    // receive a non-null list.
                    if(isRefresh)(mView as? IMineOrderView)?.setData(t.model ?: arrayListOf())
                    else (mView as? IMineOrderView)?.addData(t.model ?: arrayListOf())
                }else{
                    // A server-side failure does not step the page back. After a load-more from 2
                    // to 3 that the server rejects, the next load-more asks for 4.
                    MyToastUtil.show(t?.message ?: "订单获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                // The step back runs before the fragment check, so the counter is restored even
                // when the view is no longer attached.
                if(!isRefresh) mPage--
                if((mView as? Fragment)?.isAdded != true)return
                (mView as? IMineOrderView)?.hideRefresh()
                (mView as? IMineOrderView)?.hideLoadMore()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })))
    }

    /**
     * Same paging and view updates as getAllOrder, but the request also carries mPageSize and the
     * type filter.
     */
    private fun getCommonList( isRefresh: Boolean,type: String){
        if(isRefresh){
            mPage = 1
        }else{
            mPage++
        }
        addDispose(mModel.getCommonList(mPage,mPageSize,type,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<List<OrderBean>>>{
            override fun onSuccess(t: BaseGkfwtcResponse<List<OrderBean>>?) {
                if((mView as? Fragment)?.isAdded != true)return
                (mView as? IMineOrderView)?.hideRefresh()
                (mView as? IMineOrderView)?.hideLoadMore()
                if(t?.isSuccess() == true){
                    if(isRefresh)(mView as? IMineOrderView)?.setData(t.model ?: arrayListOf())
                    else (mView as? IMineOrderView)?.addData(t.model ?: arrayListOf())
                }else{
                    MyToastUtil.show(t?.message ?: "订单获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                if(!isRefresh) mPage--
                if((mView as? Fragment)?.isAdded != true)return
                (mView as? IMineOrderView)?.hideRefresh()
                (mView as? IMineOrderView)?.hideLoadMore()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })))
    }

    /**
     * Same paging as getCommonList against the consult endpoint, whose response wraps the rows
     * together with a user type.
     */
    private fun getLawyerConsultList(isRefresh: Boolean){
        if(isRefresh){
            mPage = 1
        }else{
            mPage++
        }
        addDispose(mModel.getLawyerConsultList(mPage,mPageSize,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<LawyerConsultBean>>{
            override fun onSuccess(t: BaseRceResponse<LawyerConsultBean>?) {
                if((mView as? Fragment)?.isAdded != true)return
                (mView as? IMineOrderView)?.hideRefresh()
                (mView as? IMineOrderView)?.hideLoadMore()
                if(t?.isSuccess() == true){
                    mUserType = t.model?.userType ?: 1
                    // Consult rows come from model.data, not from the model itself; a missing
                    // model or missing data gives an empty list.
                    if(isRefresh)(mView as? IMineOrderView)?.setLawyerData(t.model?.data ?: arrayListOf())
                    else (mView as? IMineOrderView)?.addLawyerData(t.model?.data ?: arrayListOf())
                }else{
                    MyToastUtil.show(t?.message ?: "订单获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                if(!isRefresh) mPage--
                if((mView as? Fragment)?.isAdded != true)return
                (mView as? IMineOrderView)?.hideRefresh()
                (mView as? IMineOrderView)?.hideLoadMore()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })))
    }


    /**
     * 取消订单
     */
    fun cancelOrder(businessId: String?,businessType: String?){
        mView?.showLoading()
        // Unlike the list calls, this path does not check that the fragment is attached and
        // reports through mView directly.
        mModel.cancelOrder(businessId ?: "",businessType ?:"",OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if(t?.isSuccess() == true){
                    mView?.cancelSuccess()
                }else{
                    MyToastUtil.show(t?.message ?: "订单取消失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        }))
    }
}
