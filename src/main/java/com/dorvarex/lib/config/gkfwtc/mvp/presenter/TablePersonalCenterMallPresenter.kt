/*
 * Presenter for a personal-center mall screen: it loads two paged product lists, the mall login
 * token and merchant details through PersonalCenterWorkTitleModel, and passes each result to the
 * attached view. Each list keeps its own page counter. A refresh resets that counter to 1, and
 * each non-null response advances it, with a fixed page size of 10. The token requests write the
 * token and id into MmkvUtil under the "gkfwtc" group before calling the view, so the view's
 * callback can read them from storage. Failures end the refresh or loading state and show a toast.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreResult
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterMallContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterWorkTitleModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class TablePersonalCenterMallPresenter : BaseMvpPresenter<TablePersonalCenterMallContract.TablePersonalCenterMallView>() {
    var model = PersonalCenterWorkTitleModel()
    /**
     * The next page of the self-operated list to request. It starts at 1, a refresh sets it back
     * to 1, and any non-null response adds one, even an empty one.
     */
    private var myShopPage = 1
    /**
     * The next page of the bring list, kept apart from myShopPage so the two lists page on their
     * own.
     */
    private var bringPage = 1
    /**
     * Sent as "limit" by both list requests.
     */
    private val limit = 10
    private var myShopList: ArrayList<GkfwtcSelfstoreResult> = arrayListOf()
    /**
     * 获取自营商品列表
     */
    fun getMyShopList(isRefresh: Boolean, username:String) {
        if (isRefresh) {
            myShopPage = 1
        }
        val map = hashMapOf<String, String>()
        map["page"] = myShopPage.toString()
        map["limit"] = limit.toString()
        map["gkId"] = username

        model.getMyShopList(map, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkfwtcSelfstoreData>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GkfwtcSelfstoreData>?) {
                t?.let {
                    mView?.finishRefresh()
                    // The page advances before the empty check. For example, a refresh sends
                    // page=1, and on success the counter becomes 2, so the next load-more asks for
                    // page 2 even if page 1 was empty.
                    myShopPage += 1
                    if (it.model?.list == null || it.model?.list?.size == 0) {
                        // An empty first page shows the empty state. An empty later page only ends
                        // the refresh, so items already shown stay.
                        if (isRefresh) {
                            mView?.noDataList()
                        }else{
                            mView?.finishRefresh()
                        }
                        return
                    }
                    val list = it.model?.list ?: return
                    val view = mView ?: return
                    view.getMyShopList(list, isRefresh)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }
    /**
     * With a null username, no gkId is sent. With a null isRefresh, the page is not reset, and the
     * list is dropped at the type check below.
     */
    fun getBring(isRefresh: Boolean? = true, username:String? = "") {
        if (isRefresh == true) {
            bringPage = 1
        }
        val map = hashMapOf<String, String>()
        map["page"] = bringPage.toString()
        map["limit"] = limit.toString()
        username?.let { map["gkId"] = it }

        model.getBring(map, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkfwtcSelfstoreData>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GkfwtcSelfstoreData>?) {
                t?.let {
                    mView?.finishRefresh()
                    bringPage += 1
                    // Unlike getMyShopList, an empty page shows the empty state on load-more as
                    // well as on refresh.
                    if (it.model?.list == null || it.model?.list?.size == 0) {
                         mView?.noDataList()
                        return
                    }
                    val list = it.model?.list ?: return
                    val type = isRefresh ?: return
                    val view = mView ?: return
                    view.getBringList(list, type)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }
    /**
     *  获取h5的token
     */
    fun getH5Token(bean: GkfwtcSelfstoreResult){
        // The loading dialog opened here is closed on both success and failure.
        mView?.showLoading()
        model.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<GkfwtcLoginMallData>{
            override fun onSuccess(it: GkfwtcLoginMallData?) {
                mView?.cancelLoadDialog()
                // A null response stores a null token. For id, Kotlin's toString on a null
                // receiver stores the text "null".
                MmkvUtil.putString("gkfwtc", "h5_token", it?.token)
                MmkvUtil.putString("gkfwtc", "h5_id", it?.id.toString())
                mView?.h5GetTokenSuccess(bean)
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.show(error)
            }
        }))

    }

    /**
     * Sends the same token request as getH5Token and stores the result the same way, but then
     * opens the user's data page instead of handling a product.
     */
    fun getMyData(){
        mView?.showLoading()
        model.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<GkfwtcLoginMallData>{
            override fun onSuccess(it: GkfwtcLoginMallData?) {
                mView?.cancelLoadDialog()
                MmkvUtil.putString("gkfwtc", "h5_token", it?.token)
                MmkvUtil.putString("gkfwtc", "h5_id", it?.id.toString())
                mView?.goMyData()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.show(error)
            }
        }))

    }

    /**
     * 获取商城登录信息
     */
    fun getLoginMall(map: HashMap<String, String>){
        model.getLoginMall(map, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkfwtcLoginMallData>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GkfwtcLoginMallData>?) {
                mView?.finishRefresh()
                // Login info is stored only when the response carries a model.
                if (t?.model != null) {
                    // The same keys that getH5Token writes, so whichever call finishes last sets
                    // the stored value.
                    MmkvUtil.putString("gkfwtc","h5_token",t?.model?.token)
                    MmkvUtil.putString("gkfwtc","h5_id",t?.model?.id.toString())
                }
                view?.getLoginMall(t?.model)
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

    /**
     *   获取商户信息
     */
    fun getMerchant(gkId: String){
        model.getMerchant(gkId, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkfwtcMerchantData>>{
            override fun onSuccess(t: BaseGkfwtcResponse<GkfwtcMerchantData>?) {
                // Only responses marked successful reach the view. Any other response is dropped
                // without a message.
                if (t != null && t?.isSuccess == true){
                    view?.getMerchant(t?.model)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))
    }

}
