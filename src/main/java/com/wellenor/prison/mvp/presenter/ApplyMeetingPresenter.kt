/*
 * Drives the meeting-application screen: each public method either sends a request through
 * ApplyMeetingModel or sets up the OCR SDK, and reports back through the nullable mView. Network
 * listeners are wrapped in OnGkfwtcWithResponseObserver, and every onFailure hides the loading
 * dialog and passes the error to MyToastUtil.showNetWorkDefaultMsg. initBaiduCamera is started
 * from the token success callback in initAccessTokenWithAkSk and takes its license from the same
 * OCR instance. After a successful cancel, cancelOrder calls getUnFinish, so the pending list is
 * reloaded.
 */
package com.wellenor.prison.mvp.presenter

import android.content.Context
import android.text.TextUtils
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.HistoryBean
import com.wellenor.prison.bean.info.IdCardBean
import com.wellenor.prison.bean.info.MeetingHistoryBean
import com.wellenor.prison.bean.info.MeetingRatesData
import com.wellenor.prison.mvp.contract.ApplyMeetingContract
import com.wellenor.prison.mvp.model.ApplyMeetingModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import java.io.File

/**
 * Every view call goes through mView with ?., so a callback that arrives while no view is attached
 * does nothing.
 */
class ApplyMeetingPresenter : BaseMvpPresenter<ApplyMeetingContract.IApplyMeetingView?>() {

    /**
     * One model instance serves every request this presenter makes.
     */
    private val mModel = ApplyMeetingModel()


    fun getUnFinish() {
        mModel.getUnFinish(OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<MeetingHistoryBean>>{
            override fun onSuccess(t: BaseGkfwtcResponse<MeetingHistoryBean>?) {
                // Non-success responses are dropped here, with no toast and no setList call.
                if (t?.isSuccess == true) {
                    // A null meetings list becomes an empty ArrayList, so setList is still called,
                    // with an empty list.
                    var list:MutableList<HistoryBean> = t.model.meetings?.toMutableList() ?: ArrayList()
                    // only the first unfinished meeting is shown
                    if (list.size > 1){
                        // With three pending meetings, subList(0, 1) leaves only the first; the
                        // result is a view backed by the original list.
                        list = list.subList(0, 1)
                    }
                    mView?.setList(list)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))
    }


    /**
     * jailId and ym go to the model unchanged, and a loading dialog is shown until the response
     * arrives.
     */
    fun getUnMeetingDayInMonth(jailId:String ,ym:String){
        mView?.showLoading()
        mModel.getUnMeetingDayInMonth(jailId, ym,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<List<String>>>{
                override fun onSuccess(t: BaseGkfwtcResponse<List<String>>?) {
                    mView?.cancelLoadDialog()
                    if (t?.isSuccess == true){
                        // A null model skips updateCalender, but showCalendarDialog still runs.
                        // When data exists, the calendar is updated before the dialog opens.
                        t.model?.let {list ->
                            mView?.updateCalender(list)
                        }
                        mView?.showCalendarDialog()
                    } else{
                        // This fixed text is used only when the server sends no message.
                        MyToastUtil.show(t?.message ?: "会见日期获取失败")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            }))
    }



    /**
     * Requests an OCR access token with the application context. Camera setup runs only after the
     * token succeeds, and any exception it throws is printed instead of propagated.
     */
    fun initAccessTokenWithAkSk(context: Context) {
        OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                try {
                    initBaiduCamera(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                // The failure goes to the view only when the instance holds no token. An error
                // that follows an earlier successful init is only printed.
                if (OCR.getInstance(context).accessToken == null) {
                    val test = "error : " + error.errorCode + "--message : " + error.message
                    mView?.showInitFail(test)
                }

            }
        }, context.applicationContext)
    }

    /**
     * Each errorCode the callback receives becomes a message for showInitCameraFail. Codes 10, 11
     * and 12 each get a fixed text; any other code, e.g. 7, gets the generic text ending in
     * code:7.
     */
    fun initBaiduCamera(context: Context) {
        CameraNativeHelper.init(context, OCR.getInstance(context).license, CameraNativeHelper.CameraNativeInitCallback { errorCode, _ ->
            val msg: String = when (errorCode) {
                10 -> "加载so失败，请确保apk中存在ui部分的so"
                11 -> "授权本地质量控制token获取失败"
                12 -> "模型加载失败"
                else -> "相机初始化失败，code:$errorCode"
            }
            mView?.showInitCameraFail(msg)
        })
    }

    /**
     * Every uploadResult call passes index back unchanged, so the view can match the result to the
     * file it sent.
     */
    fun uploadFile(file: File, index:Int){
        mView?.showLoading()
        mModel.updateFile(file, OnGkfwtcWithResponseObserver(object :
            OnLoadDataListener<PublicUpImgResponse> {
            override fun onSuccess(it: PublicUpImgResponse?) {
                mView?.cancelLoadDialog()
                // A response without a url counts as a failure even when the request itself
                // completed.
                if (it != null && !TextUtils.isEmpty(it.url)) {
                    mView?.uploadResult(true, it.url, index)
                } else {
                    mView?.uploadResult(false, "", index)
                    MyToastUtil.show("上传失败，请重新上传")
                }

            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                // On network failure the view still gets uploadResult(false, "", index), so it can
                // reset the entry for that index.
                mView?.uploadResult(false, "", index)
            }
        }))
    }

    /**
     * All fifteen values go to the model in the same order. The outcome depends on the response
     * code, not on isSuccess.
     */
    fun v1MeetingsAdd(applicationDate:String ,gender:String ,homeAddress:String ,idCardBack:String
                      ,idCardFront:String ,jailId:String ,name:String ,phone:String ,prisonerName:String
                      ,prisonerNumber:String ,uuid:String ,validDate:String ,visaValidDate:String
                      ,prisonerCensusRegister:Int ,censusRegister:Int){
        mView?.showLoading()
        mModel.v1MeetingsAdd(applicationDate,gender,homeAddress,idCardBack,idCardFront,jailId,name,phone,prisonerName
            ,prisonerNumber,uuid,validDate,visaValidDate,prisonerCensusRegister,censusRegister, OnGkfwtcWithResponseObserver(
            object : OnLoadDataListener<BaseGkfwtcResponse<ApplyCall>>{
                override fun onSuccess(t: BaseGkfwtcResponse<ApplyCall>?) {
                    mView?.cancelLoadDialog()
                    // A null response lands in the else branch, which shows the fallback message.
                    when (t?.code){
                        200 ->{
                            // Code 200 passes the unionPay data to orderInfo.
                            mView?.orderInfo(t.model!!.unionPay)
                        }
                        -3 ->{
                            // Code -3 sends the same unionPay data to showOrderDialog instead of
                            // orderInfo.
                            mView?.showOrderDialog(t.model!!.unionPay)
                        }
                        else ->{
                            MyToastUtil.show(t?.message ?: "获取数据失败")
                        }
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        ))
    }


    fun cancelOrder(orderId: String){
        // orderId must parse as a Long: "123" becomes 123. Text such as "12a" throws, so a toast
        // with the exception message appears and no request is sent.
        val bId:Long
        try {
            bId = orderId.toLong()
        }catch (e: Exception){
            MyToastUtil.show("businessId异常，${e.localizedMessage}")
            return
        }


        // The loading dialog is shown only after parsing succeeds, so an early return leaves
        // nothing to dismiss.
        mView?.showLoading()
        mModel.orderCancel(bId, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true){
                    MyToastUtil.show("取消成功")
                    // Reloads the unfinished meetings after a successful cancel.
                    getUnFinish()
                }else{
                    MyToastUtil.show(t?.message ?: "取消失败")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))

    }

    /**
     * No loading dialog is shown here. On success the rates model goes straight to
     * showRechargeDialog.
     */
    fun meetingCharge(jailId:String ,meetingDay:String ,phone:String){
        mModel.meetingCharge(jailId,meetingDay, phone, OnGkfwtcWithResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<MeetingRatesData>> {
            override fun onSuccess(t: BaseGkfwtcResponse<MeetingRatesData>?) {
                if (t?.isSuccess == true){
                    mView?.showRechargeDialog(t.model)
                }else{
                    MyToastUtil.show(t?.message ?: "取消失败")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))
    }

    /**
     * A non-success response shows the server message, or a fixed text when the server sends none.
     */
    fun getPrisonerInfoByName(jailId:String ,name:String){
        mModel.getPrisonerInfoByName(jailId,name, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<List<IdCardBean>>>{
            override fun onSuccess(t: BaseGkfwtcResponse<List<IdCardBean>>?) {
                if (t?.isSuccess == true){
                    // A null model becomes an empty list, so every successful response still opens
                    // the popup.
                    mView?.showIdCardPop(t.model?.toMutableList() ?: ArrayList())
                }else{
                    MyToastUtil.show(t?.message ?: "取消失败")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))
    }

}
