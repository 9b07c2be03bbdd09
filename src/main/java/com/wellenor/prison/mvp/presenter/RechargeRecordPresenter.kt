/*
 * Drives the recharge record screen: it loads recharge records page by page, gathers the data
 * needed to buy a card, requests Alipay and WeChat Pay orders and hands the WeChat order to the
 * WeChat SDK. init must run first, because it fills token, familyId and jailId from the saved
 * login and MmkvUtil, and every request below reads those fields. Each request is bound to the
 * RechargeRecordActivity lifecycle and observed on the main thread, and results go back to the
 * view through setData, addData, buyCard or alipay. money is written by both order methods and
 * read later by wxpay.
 */
package com.wellenor.prison.mvp.presenter

import android.text.TextUtils
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.AliOrder
import com.wellenor.prison.bean.info.AliOrderRequest
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.LineItems
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.PrisonersInJail
import com.wellenor.prison.bean.info.RechargeRecord
import com.wellenor.prison.bean.info.UIInfo.BuyCardEntity
import com.wellenor.prison.bean.info.WXOrderInfo
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.constant.SPKeyConstants
import com.wellenor.prison.extension.edit
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.toast
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.ui.activity.RechargeRecordActivity
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import org.json.JSONObject
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * 充值记录P
 */
class RechargeRecordPresenter @Inject constructor() : BasePresenter() {

    /**
     * Login token from the saved user info; while it is null, getChargeRecord sends nothing and
     * getAliOrder only shows an error toast.
     */
    var token: String? = null
    /**
     * Family id from the login response, 0 when the response or its families entry is missing.
     */
    var familyId: Long = 0
    /**
     * Jail id read in init through MmkvUtil, 0 when none is stored.
     */
    var jailId: Long = 0
    var loginResponse: LoginResponse? = null
    /**
     * Amount of the last order request kept as text, e.g. getAliOrder(1, 50.0) stores "50.0", so
     * wxpay can put it into extData.
     */
    var money: String? = null

    /**
     * 初始化
     */
    fun init() {
        // Reads the stored login, which all the other methods depend on, so init must run before
        // any of them.
        loginResponse = userModel.getUserInfoFromSp()
        token = loginResponse?.token
        // A null anywhere along loginResponse, families or id gives 0.
        familyId = loginResponse?.families?.id?.toLong()?:0
        jailId = MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0L)
        // Loads page 1 with isForce true, which is passed on unchanged to getRechargeRecorder.
        getChargeRecord(1, true)  // 初始化加载第一页
    }

    /**
     * 获取充值记录
     * @param page 获取第几页
     */
    fun getChargeRecord(page: Int = 1, isForce:Boolean = false) {
        // With no token the method returns without touching the view.
        if (token != null) {
            userModel.getRechargeRecorder(familyId, page, isForce = isForce)
                    .bindToLifecycle(mView as RechargeRecordActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : PublicObserver<BaseResponse<RechargeRecord>>(context, appModel, loginModel, mView) {
                        override fun success(t: BaseResponse<RechargeRecord>?) {
                            // Only a code equal to HTTP 200 counts as success; any other code, or
                            // a null response, goes to the else branch.
                            if(t != null && t.code == HttpURLConnection.HTTP_OK.toLong()){
                                // Page 1 replaces the list and ends pull-to-refresh; any later
                                // page appends and ends load-more.
                                if(page == 1) {
                                    // With code 200 but null data, the refresh indicator still
                                    // stops and the list stays as it was.
                                    t.data?.let {
                                        mView.setData(it)
                                    }
                                    (mView as RechargeRecordActivity).hideRefresh()
                                }else{
                                    t.data?.let {
                                        (mView as RechargeRecordActivity).addData(it)
                                    }
                                    (mView as RechargeRecordActivity).hideLoadMore()
                                }
                            }else{
                                // Shows the server message if there is one, else a generic failure
                                // string, and stops both indicators because this branch does not
                                // check which page was asked for.
                                mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                                (mView as RechargeRecordActivity).hideRefresh()
                                (mView as RechargeRecordActivity).hideLoadMore()
                            }
                        }
                        // After PublicObserver's own error handling, both indicators are stopped
                        // as well.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            (mView as RechargeRecordActivity).hideRefresh()
                            (mView as RechargeRecordActivity).hideLoadMore()
                        }

                        // Retry hook from PublicObserver: it repeats the same page with the same
                        // isForce.
                        override fun reSend() {
                            super.reSend()
                            getChargeRecord(page, isForce)
                        }
                    })
        }
    }

    /**
     * 获取购卡所需数据
     */
    fun getBuyData() {
        // isDiplomats takes two lambdas; the first fetches only the jail configuration, the second
        // zips it with the prisoner list.
        isDiplomats({
            userModel.getJailConfiguration(jailId)
                    .bindToLifecycle(mView as RechargeRecordActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel, mView) {
                        override fun success(t: BaseResponse<JailConfiguration>?) {
                            if(t != null && t.code == HttpURLConnection.HTTP_OK.toLong()){// 获取数据成功
                                // Kept so the logD call inside apply, where this is the entity,
                                // can tag its log with the observer.
                                val observer = this
                                val entity = BuyCardEntity().apply {
                                    familyName = loginResponse?.families?.name ?: ""
                                    jailName = t.data?.jailName ?: ""

                                    // settings holds escaped JSON text; unescapeJava turns it back
                                    // into parseable JSON before diplomatsCost is read.
                                    val string = t.data?.settings?.unescapeJava()
                                    var cost:Double?= null
                                    // Any parse failure, missing key or non-numeric value leaves
                                    // cost null, so price becomes null instead of the call
                                    // failing.
                                    try {
                                        val jsonObject = JSONObject(string)
                                        val productlist = jsonObject.getString("diplomatsCost")
                                        cost = productlist.toDouble()// 权限金额
                                        "cost: $cost".logD(observer)
                                    } catch (e:Exception){}

                                    price = cost

                                    (mView as RechargeRecordActivity).buyCard(this)
                                }
                                // Passes the raw, still-escaped settings on, after buyCard has
                                // already been called.
                                updateJailConfig(t.data?.settings)
                            }else{
                                mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                            }
                            // hideLoading runs for both the 200 and the non-200 case.
                            mView.hideLoading()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            mView.hideLoading()
                        }
                    })
        }, {
            // zip pairs one emission from each request; if either errors, the error goes to the
            // Throwable consumer and no entity is built.
            Observable.zip(userModel.getJailConfiguration(jailId),
                    userModel.getPrisonersInJail(familyId, jailId),
                    BiFunction<BaseResponse<JailConfiguration>, BaseResponse<PrisonersInJail>, BuyCardEntity>{
                        jailConfig, prisoners ->
                        val entity = BuyCardEntity().apply {
                            familyName = loginResponse?.families?.name ?: ""
                            // In this branch the jail name comes from local storage, not from the
                            // configuration response as in the first branch.
                            jailName = MmkvUtil.getString("gkfwtc_prison", "jail_name", "")

                            // A 200 configuration response sets price and passes settings to
                            // updateJailConfig; any other code is copied into the entity's code.
                            if(jailConfig.code == HttpURLConnection.HTTP_OK.toLong()){// 获取数据成功
                                val string = jailConfig.data?.settings?.unescapeJava()
                                var cost:Double? = null
                                try {
                                    // The nested isDiplomats chooses the key: diplomatsCost in its
                                    // first lambda, cost in its second; a parse failure leaves
                                    // price null.
                                    isDiplomats({
                                        cost = JSONObject(string).getString("diplomatsCost").toDouble()
                                    }, {
                                        cost = JSONObject(string).getString("cost").toDouble()
                                    })
                                    "cost: $cost".logD(this@RechargeRecordPresenter)
                                } catch (e:Exception){}
                                price = cost
                                updateJailConfig(jailConfig.data?.settings)
                            }else{
                                // code carries a failed status out of the zip to the subscriber,
                                // which compares it with 200.
                                code = jailConfig.code.toLong()
                            }

                            if(prisoners.code == HttpURLConnection.HTTP_OK.toLong()){// 获取数据成功
                                if(prisoners.data?.prisoners?.isNotEmpty() == true){
                                    // Builds a comma-separated list, adding a comma only once
                                    // names is non-empty, e.g. prisoners A and B give "A" and then
                                    // "A,B".
                                    var names = ""
                                    prisoners.data?.prisoners?.let {
                                        for (prisoner in it) {
                                            if(!TextUtils.isEmpty(names)){
                                                names += ","
                                            }
                                            names += prisoner?.name
                                        }
                                    }
                                    prisonerNames = names
                                    // Each branch returns the entity early from the apply block
                                    // through the BiFunction label.
                                    return@BiFunction this
                                }else{
                                    code = prisoners.code.toLong()
                                    return@BiFunction this
                                }
                            }else{
                                code = prisoners.code.toLong()
                                return@BiFunction this
                            }
                        }
                        entity
                    })
            .bindToLifecycle(mView as RechargeRecordActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BuyCardEntity>{
                // Only an entity whose code is 200 opens the purchase; otherwise a generic failure
                // message shows without any server message.
                if(it.code == HttpURLConnection.HTTP_OK.toLong()) {
                    (mView as RechargeRecordActivity).buyCard(it)
                } else {
                    mView.showMessage(context.getString(R.string.get_data_failure))
                }
            }, Consumer<Throwable>{
                // Errors from either zipped request arrive here.
                showNetError(it)
            })
        })
    }


    /**
     * 支付宝支付订单
     */
    fun getAliOrder(count: Int, amount: Double){
        mView.showLoading()
        // Stores the amount as text, e.g. 30.0 becomes "30.0", for later use in wxpay.
        money = amount.toString()
        val aliOrderRequest = AliOrderRequest()
        aliOrderRequest.amount = amount
        // familyId is narrowed to Int and jailId is sent as a String, as the request fields
        // require.
        aliOrderRequest.familyId = familyId.toInt()
        aliOrderRequest.jailId = jailId.toString()
        val item = LineItems()
        // The order carries exactly one line item, whose quantity is count.
        item.itemId = 9999
        item.quantity = count
        val list = ArrayList<LineItems>()
        list.add(item)
        aliOrderRequest.lineItemsList = list
        if(token != null){
            // 获取支付宝订单
            userModel.getAliPayOderInfo(aliOrderRequest)
                    .bindToLifecycle(mView as RechargeRecordActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<BaseResponse<AliOrder>> {
                        mView.hideLoading()
                        val data = it.data
                        // Needs both a 200 code and non-null data before passing the order
                        // response to the activity's alipay.
                        if(it.code == HttpURLConnection.HTTP_OK.toLong() && data != null) {
                            (mView as RechargeRecordActivity).alipay(data.response)
                        } else {
                            mView.showMessage(it.msg ?: context.getString(R.string.get_data_failure))
                        }
                        // Logs the data even on failure, where it prints as null.
                        it.data.toString().logD(this@RechargeRecordPresenter)
                    }, Consumer<Throwable> {
                        mView.hideLoading()
                        showNetError(it)
                    })
        }else{
            // With no token, the loading shown at the start is hidden and a data error toast
            // appears instead of a request.
            mView.hideLoading()
            context.toast(context.getString(R.string.data_error))
        }
    }

    /**
     * 微信支付订单
     */
    fun getWxOrder(count: Int, amount: String){
        // Unlike getAliOrder, money here is the amount string exactly as given.
        money = amount
        mView.showLoading()
        // The ids and the count are all sent as strings.
        userModel.getWxPayOderInfo(jailId.toString(), familyId.toString(), amount, count.toString())
                .bindToLifecycle(mView as RechargeRecordActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<WXOrderInfo>>(context, appModel, loginModel, mView){
                    override fun success(t: BaseResponse<WXOrderInfo>?) {
                        mView.hideLoading()
                        // Null data and a non-200 code both end in the same pay failure toast; the
                        // trailing ?: covers the null case.
                        t?.data?.let {
                            if(t.code == HttpURLConnection.HTTP_OK.toLong()) {
                                // Copies each WeChat order field into a PayReq for the SDK.
                                val request = PayReq().apply {
                                    appId = it.appid
                                    partnerId = it.partnerid
                                    prepayId = it.prepayid
                                    packageValue = it.packageName
                                    nonceStr = it.noncestr
                                    timeStamp = it.timestamp
                                    sign = it.sign
                                }
                                wxpay(request)
                                // Inside let, this is the observer, so the log is tagged with it.
                                it.toString().logD(this)
                            } else {
                                context.toast(context.getString(R.string.pay_failure))
                            }
                        } ?: context.toast(context.getString(R.string.pay_failure))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }
                })
    }

    /**
     * 微信支付
     */
    fun wxpay(request: PayReq) {
        // Creates the SDK API for the activity with Constants.WX_APPID; the true argument turns on
        // the SDK's signature check.
        val api = WXAPIFactory.createWXAPI(mView as RechargeRecordActivity, Constants.WX_APPID, true)
        if (api.isWXAppInstalled) {
            // The app id is registered before sendReq is called.
            api.registerApp(Constants.WX_APPID)
            // extData is money followed by &, e.g. "30&" for amount "30", and the SDK returns it
            // with the payment result.
            request.extData = "$money&"
            api.sendReq(request)
            (mView as RechargeRecordActivity).popupWindow?.dismiss()
            // Once the request is sent, IS_EMALL_WX in userSp is set to false.
            appModel.userSp.edit {
                putBoolean(SPKeyConstants.IS_EMALL_WX, false)
            }
        } else {
            // If WeChat is not installed, no request is sent and the popup stays open.
            context.toast(context.getString(R.string.weixin_uninstalled))
        }
    }
}
