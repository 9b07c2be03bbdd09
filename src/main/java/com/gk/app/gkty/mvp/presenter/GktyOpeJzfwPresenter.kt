/*
 * Drives a paged commodity list screen and two actions started from it: opening a purchase web
 * page and checking for a project chat room. handleBundleExtras must run first, because the list
 * requests, the purchase URL and the chat-room query all read the ids and names it stores.
 * loadData fetches the first page and resets the page counter, while loadDataMore asks for the
 * following page and moves the counter forward only when that succeeds. Every request is
 * registered through addDispose, and results reach the screen only through the nullable mView.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyCommodityData
import com.gk.app.gkty.bean.GktyCommodityResult
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyOpeJzfwContract
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.mvp.model.GktyPlaceModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.model.MallModel
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyOpeJzfwPresenter : BaseLifecycleMvpPresenter<GktyOpeJzfwContract.IGktyOpeJzfwView>() {
    private var mOpeModel: GktyOpeModel = GktyOpeModel()
    private var mPlaceModel: GktyPlaceModel = GktyPlaceModel()
    private val mMallModel: MallModel = MallModel()

    /**
     * Last page that loaded successfully. loadDataMore asks for mPage + 1, so two successful
     * load-more calls after a refresh leave it at 3.
     */
    private var mPage = 1
    /**
     * A page holding fewer items than this is taken as the last one, which turns load-more off.
     */
    private val mPageSize = 15

    /**
     * Stays -1 until handleBundleExtras finds the constant key, and is sent as the source
     * parameter of the purchase URL.
     */
    private var mProjectType: Int = -1
    var mProjectId = ""
    var categoryId = ""
    var moduleName = ""
    var moduleType: Int = 0

     fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * Missing string keys become empty strings and missing ints fall back to -1 or 0, so later
     * requests never receive a null id.
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        categoryId = extras.getString("categoryId", "")
        moduleName = extras.getString("moduleName", "")
        moduleType = extras.getInt("moduleType", 0)
    }

    /**
     * Always requests page 1, whatever mPage holds, so it serves both the first load and a
     * pull-to-refresh.
     */
    fun loadData() {
        addDispose(mPlaceModel.getJzfwList(mProjectId,categoryId, 1, mPageSize,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<GktyCommodityResult>> {
            override fun onSuccess(t: BaseRceResponse<GktyCommodityResult>?) {
                if (t != null && t.isSuccess){
                    mPage = 1
                    mView?.hideRefresh(true)
                    // Example: 15 returned items keep load-more on, 9 items turn it off, and 0
                    // items or a missing list report the empty state.
                    if (t.model != null && t.model.data != null && t.model.data!!.size != 0){
                        mView?.setLoadMoreEnable(t.model.data!!.size >= mPageSize)
                        mView?.loadDataSuccess(false,t.model.data)
                    }else{
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true,null)
                    }
                }else {
                    //16005 按空数据处理
                    val isEmpty = t?.code != null && 16005 == t?.code
                    // Both branches still show the server message, or a default retry text, and
                    // end the refresh as failed.
                    if (isEmpty){
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true,null)
                    }else{
                        mView?.loadDataError()
                    }
                    MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                }
            }

            // A transport failure also turns load-more off, so paging cannot start from a broken
            // first page.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.setLoadMoreEnable(false)
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }

        })))
    }


    fun loadDataMore() {
        addDispose(mPlaceModel.getJzfwList(mProjectId,categoryId, mPage + 1, mPageSize,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<GktyCommodityResult>> {
            override fun onSuccess(t: BaseRceResponse<GktyCommodityResult>?) {
                if (t != null && t.isSuccess){
                    // The counter advances only here, so a failed load-more asks for the same page
                    // again on retry.
                    mPage += 1
                    mView?.hideLoadMore(true)
                    if (t.model != null && t.model.data != null && t.model.data!!.size != 0){
                        mView?.setLoadMoreEnable(t.model.data!!.size >= mPageSize)
                        mView?.loadMoreDataSuccess( t.model.data!!)
                    }else{
                        // An empty page ends paging without calling loadMoreDataSuccess, since
                        // hideLoadMore has already reported success above.
                        mView?.setLoadMoreEnable(false)
                    }
                }else {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }
        })))
    }

    /**
     * Fetches an H5 token first and stores it in MMKV under the "gkfwtc" group before the purchase
     * web page opens.
     */
    fun goBuy( bean: GktyCommodityData) {
        mView?.showLoading()
        addDispose(mMallModel.getH5Token(OnSuccessAndFaultObserver(object :
            OnLoadDataListener<H5AccoutInfoBean> {
            override fun onSuccess(t: H5AccoutInfoBean?) {
                mView?.cancelLoadDialog()

                //存储h5 token数据
                MmkvUtil.putString("gkfwtc","h5_token",t?.token)
                MmkvUtil.putString("gkfwtc","h5_id",t?.id)

                // The product id, bringUid and price type from bean, plus this presenter's project
                // type, are placed in the query string, and the bundle is then routed to the web
                // container.
                val bundle = bundleOf(
                    "web_url" to "https://mall.example/#/pages/goods/goods_details/index?id=${bean.id}&bringUid=${bean.bringUid}&source=${mProjectType}&priceType=${bean.priceType}",
                )
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * 查询项目对应的聊天室，10000 与 10655 分别以类型 1、2 回调
     */
    fun handleChatRoom(projectUid:String,moduleType:Int) {
        // The moduleType argument is sent rather than the field of the same name, while moduleName
        // is taken from the field.
        mView?.showLoading()
        addDispose(mOpeModel.checkChatRoom(projectUid, moduleName,moduleType,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<GktyChatRoomBean>> {
            override fun onSuccess(t: BaseRceResponse<GktyChatRoomBean>?) {
                mView?.cancelLoadDialog()
                when {
                    t != null && t.code == 10000 && t.model != null -> {
                        //获取到数据，验证其中数据(当groupUid为空时，表示没有)
                        val bean = t.model
                        // When groupUid is empty nothing further happens: the loading dialog has
                        // closed and no toast or callback follows.
                        if (bean !=null && !TextUtils.isEmpty(bean.groupUid)){
                            mView?.checkChatRoom(t.model,1)
                        }
                    }
                    t != null && t.code == 10655 && t.model != null ->{
                        //获取到数据，验证其中数据(当groupUid为空时，表示没有)
                        val bean = t.model
                        if (bean !=null && !TextUtils.isEmpty(bean.groupUid)){
                            mView?.checkChatRoom(t.model,2)
                        }
                    }
                    else -> {
                        // Any other code, or a null model, shows the server message or a generic
                        // retry text.
                        mView?.showToastMsg(t?.message ?: "操作失败，请重试")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

}
