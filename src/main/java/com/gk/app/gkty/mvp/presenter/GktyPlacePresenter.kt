/*
 * Drives a screen that shows a project's categories as tabs and, for a chosen category, a paged
 * list of items, and sends bulk actions on selected item ids. The view first passes its launch
 * Bundle to handleBundleExtras. It then asks for the tabs and pages through items with refresh and
 * load-more. Each request goes through GktyPlaceModel, with a listener that closes the matching
 * loading indicator and reports data or an error message back to the view. mPage is the only
 * paging state and is shared by all categories, so switching category without a refresh would
 * continue from the previous category's page.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import com.gk.app.gkty.bean.GktyCategoryResult
import com.gk.app.gkty.bean.GktyCommodityResult
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyPlaceContract
import com.gk.app.gkty.mvp.model.GktyPlaceModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

/**
 * Every request is passed to addDispose from the base presenter, and every view call uses mView?.,
 * so callbacks that arrive while mView is null do nothing.
 */
class GktyPlacePresenter : BaseLifecycleMvpPresenter<GktyPlaceContract.GktyPlaceView>(){

    /**
     * A single model instance serves every request made by this presenter.
     */
    private val mModel = GktyPlaceModel()

    /**--------------------------------------------------------------------------------基础参数----------------------------------------------------------------------------------------*/
    // 记录列表页码
    var mPage = 1
    private val mPageSize = 15

    /**
     * Only handleBundleExtras changes this; -1 means the extra was absent from the Bundle.
     */
    var projectType = -1
        private set

    /**
     * Holds the launch value only; the request methods take projectUid as a parameter instead of
     * reading this field.
     */
    var projectUid = ""
        private set

    // !!!!!!!!!!!!!!!!!!!!!!!!----------------------------------------------------------接收来自View的方法----------------------------------------------------------!!!!!!!!!!!!!!!!!!!!!!!!
    /**---------------------------------------------------------数据----------------------------------------------------------*/
    /**
     * 获取来自View的值
     */
    fun handleBundleExtras(extras: Bundle) {
        projectType =extras.getInt(GktyConstants.PARAM_NAME_PROTYPE,-1)
        // Bundle.getString with a default returns that default when the key is missing, so this
        // yields "" rather than null.
        projectUid= extras.getString("projectUid","")!!
    }
    /**
     * 获取分类列表
     */
    fun getTabList(projectUid: String) {
        // The loading dialog opened here is closed first thing in both callbacks.
        mView?.showLoading()
        addDispose(
            mModel.getTabList(
                projectUid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<ArrayList<GktyCategoryResult>>> {
                    override fun onSuccess(data: BaseRceResponse<ArrayList<GktyCategoryResult>>?) {
                        mView?.cancelLoadDialog()
                        // When isSuccess is false, only the server message is shown and the
                        // empty-page state is left as it was.
                        if (data?.isSuccess == true) {
                            //如果有数据，  展示有列表    否则展示空数据提示页
                            if (data.model.isNullOrEmpty()) {
                                // A null or empty model shows the empty page (1) and passes a
                                // fresh empty list, so tabs from an earlier load are cleared.
                                mView?.showDataNullView(1)
                                mView?.leftTitle(arrayListOf())
                            } else {
                                mView?.showDataNullView(0)
                                mView?.leftTitle(data.model)
                            }
                        } else {
                            mView?.showDataErrorDialog(data?.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // A failed request is shown as no data (empty page) plus a network toast.
                        mView?.showDataNullView(1)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * 获取列表信息
     */
    fun getMallList(
        isRefresh: Boolean,
        projectUid: String,
        categoryId: String,
    ) {
        // Refresh requests page 1 and load-more requests mPage + 1, with a page size of 10. For
        // example, after a refresh mPage is 1, so the next load-more asks for page 2; when it
        // succeeds, mPage becomes 2 and the next one asks for 3.
        addDispose(
            mModel.getPlaceList(
                projectUid,
                categoryId,
                if (isRefresh) 1 else mPage + 1,
                10,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyCommodityResult>> {
                    override fun onSuccess(data: BaseRceResponse<GktyCommodityResult>?) {
                        // The counter moves on every onSuccess, even when isSuccess is false.
                        // onFailure leaves mPage unchanged, so a retry asks for the same page
                        // again.
                        if (isRefresh) {
                            mView?.hideRefresh(true)
                            // 重置为初始页码
                            mPage = 1
                        } else {
                            mView?.hideLoadMore(true)
                            mPage++
                        }
                        if (data?.isSuccess == true) {
                            // A null model or list closes the indicator without updating the list.
                            data.model?.data?.let { mView?.placeSuccess(it, isRefresh) }
                        } else {
                            mView?.showDataErrorDialog(data?.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        // Both indicators are closed with false because this handler does not
                        // check isRefresh.
                        mView?.hideRefresh(false)
                        mView?.hideLoadMore(false)
                        mView?.showDataErrorDialog("初始化数据失败，请检查网络后重试")
                    }
                })
            )
        )
    }

    /**
     * 加入商城
     */
    fun addMallList(projectUid: String, list:ArrayList<String>){
        mView?.showLoading()
        // addMallList, offSale and goTop all send this same body: the project uid and the list of
        // selected product ids, put in as the list itself.
        var data = HashMap<String,Any>()
        data["projectUid"] = projectUid
        data["productIds"] = list

        addDispose(
            mModel.addMallList(
                data,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(data: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (data?.isSuccess == true) {
                            // The success callback carries no data, so the view decides how to
                            // reflect the change.
                            mView?.addMallList()
                        } else {
                            mView?.showDataErrorDialog(data?.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * 下架
     */
    fun offSale(projectUid: String, list:ArrayList<String>){
        mView?.showLoading()
        var data = HashMap<String,Any>()
        data["projectUid"] = projectUid
        data["productIds"] = list

        addDispose(
            mModel.offSale(
                data,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(data: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (data?.isSuccess == true) {
                            // Same flow as addMallList: a dialog closes in both callbacks, and the
                            // server message is shown when isSuccess is false.
                            mView?.offSale()
                        } else {
                            mView?.showDataErrorDialog(data?.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * 置顶
     */
    fun goTop(projectUid: String, list:ArrayList<String>){
        mView?.showLoading()
        var data = HashMap<String,Any>()
        data["projectUid"] = projectUid
        data["productIds"] = list

        addDispose(
            mModel.goTop(
                data,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(data: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (data?.isSuccess == true) {
                            // Inside this branch data is already non-null, so goTop is always
                            // called here.
                            data?.let { mView?.goTop()
                            }
                        } else {
                            mView?.showDataErrorDialog(data?.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Uses OnSuccessAndFaultObserver instead of the raw-response wrapper, so onSuccess gets the
     * bean itself and there is no isSuccess check here.
     */
    fun getH5Token() {
        mView?.showLoading()
        addDispose(
            mModel.getH5Token(
                OnSuccessAndFaultObserver(object : OnLoadDataListener<H5AccoutInfoBean> {
                    override fun onSuccess(data: H5AccoutInfoBean?) {
                        mView?.cancelLoadDialog()
                        // The token and id are written before h5GetTokenSuccess, so the view can
                        // read them inside that callback; a null bean passes null for both.
                        MmkvUtil.putString("gkfwtc", "h5_token", data?.token)
                        MmkvUtil.putString("gkfwtc", "h5_id", data?.id)
                        mView?.h5GetTokenSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // Unlike the other failures here, this shows the raw error text instead of
                        // the network-aware default message.
                        MyToastUtil.show(error)
                    }
                })
            )
        )
    }






}
