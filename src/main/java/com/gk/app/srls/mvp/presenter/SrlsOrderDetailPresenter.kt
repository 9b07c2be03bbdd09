/*
 * Drives a consultation order screen: each public method asks SrlsOrderDetailModel for one request
 * and routes the result back to the view. Most methods show a loading dialog first, pass the model
 * a callback wrapped in an observer, and hand the returned value, cast to Disposable, to
 * addDispose so the base presenter can dispose it with its lifecycle. Callbacks close the dialog,
 * then either pass the payload to a view method or show a toast. OnGkfwtcWithRawResponseObserver
 * delivers the whole BaseRceResponse, so isSuccess is checked here, while
 * OnSuccessAndFaultObserver delivers only the payload and a message.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultMaxTimeResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsOrderDetailContract
import com.gk.app.srls.mvp.model.SrlsOrderDetailModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.disposables.Disposable

import java.util.HashMap

class SrlsOrderDetailPresenter : BaseLifecycleMvpPresenter<SrlsOrderDetailContract.ISrlsOrderDetailView>() {
    /**
     * Public and mutable, so whatever model is assigned here serves every later request made by
     * this presenter.
     */
    var model: SrlsOrderDetailModel = SrlsOrderDetailModel()

    /**
     * Loads the consultation detail; both callbacks also call finishRefresh so a refresh indicator
     * stops whether the request succeeds or fails.
     */
    fun consult(uid: String?) {
        mView.showLoading()
        addDispose(model.consult(uid, OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrlsConsultDetailBean>>(object : OnLoadDataListener<BaseRceResponse<SrlsConsultDetailBean>> {
            override fun onSuccess(t: BaseRceResponse<SrlsConsultDetailBean>) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()
                // A response can arrive with isSuccess false when the server reports a failure;
                // then the server's message is toasted and consultSuccess is not called.
                if (t.isSuccess) {
                    mView.consultSuccess(t.model)
                } else {
                    MyToastUtil.show(t.message)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })) as Disposable)
    }

    /**
     * Handled exactly like consult but through model.consultInfo; both feed consultSuccess, so the
     * view cannot tell which request produced the detail.
     */
    fun consultInfo(uid: String?) {
        mView.showLoading()
        addDispose(model.consultInfo(uid, OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrlsConsultDetailBean>>(object : OnLoadDataListener<BaseRceResponse<SrlsConsultDetailBean>> {
            override fun onSuccess(t: BaseRceResponse<SrlsConsultDetailBean>) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()
                if (t.isSuccess) {
                    mView.consultSuccess(t.model)
                } else {
                    MyToastUtil.show(t.message)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })) as Disposable)
    }

    /**
     * The map is forwarded to the model unchanged; on success cancelSuccess is called whatever the
     * payload is, including null.
     */
    fun postCancelOrder(map: Map<*, *>) {
        mView?.showLoading()
        addDispose(model.postUserCancelOrder(map,OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>(){
            override fun onSuccess(t: String?, msg: String) {
                mView?.cancelLoadDialog()
                mView.cancelSuccess()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }
        })
        ) as Disposable)
    }

    //升级咨询获取最大等待时间
    fun getMaxTime(uid: String?) {
        mView?.showLoading()
        // Unlike consult, neither callback calls finishRefresh, so only the loading dialog is
        // closed.
        addDispose(model.getMaxTime(uid,OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrlsConsultMaxTimeResult>>(object : OnLoadDataListener<BaseRceResponse<SrlsConsultMaxTimeResult>>{
            override fun onSuccess(t: BaseRceResponse<SrlsConsultMaxTimeResult>) {
                mView?.cancelLoadDialog()
                if (t.isSuccess){
                    mView?.getMaxTimeSuccess(t.model)
                } else{
                    MyToastUtil.show(t.message)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        })) as Disposable)
    }

    //获取支付状态
    fun getPayState(consult_uid: String) {
        mView?.showLoading()
        addDispose(
            model?.getPayState(consult_uid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsPayStateBeanResult>(){
                override fun onSuccess(t: SrlsPayStateBeanResult?, msg: String) {
                    mView?.cancelLoadDialog()
                    // A null payload counts as an error and is toasted; a non-null one is passed
                    // along with consult_uid so the view knows which order the state belongs to.
                    if (t != null) {
                        mView?.getPayStateSuccess(t,consult_uid)
                    }else{
                        MyToastUtil.show("数据异常，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }
            })) as Disposable
        )
    }

    //发送律师咨询语音，结果不做处理
    fun lawyerConsultationVoiceSend(uid: String) {
        // Shows no loading dialog and both callbacks are empty, so the outcome never reaches the
        // view; the only effect here is registering the subscription for disposal.
        addDispose(
            model?.lawyerConsultationVoiceSend(uid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>(){
                override fun onSuccess(t: Any?, msg: String) {
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                }
            })) as Disposable
        )
    }

    //添加我的律师
    fun addMyLawyer(uid: String) {
        mView?.showLoading()
        // The model takes the observer before uid here, unlike the other model calls. Success is
        // decided only by t being non-null; the payload's content is not used.
        addDispose(model.addMyLawyer(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>(){
            override fun onSuccess(t: String?, msg: String) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.addMyLawyerSuccess()
                }else{
                    MyToastUtil.show("请求失败")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }
        }),uid) as Disposable)

    }

    //发起视频会议
    fun goImageOnLine(uid: String) {
        mView?.showLoading()
        // The uid is sent inside a map under the key "uid" rather than as a separate argument.
        var map = HashMap<String,Any>()
        map["uid"] = uid
        addDispose(
            model.getStartVideoMeeting(
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsStartVideoBean>(){
                override fun onSuccess(t: SrlsStartVideoBean?, msg: String) {
                    mView?.cancelLoadDialog()
                    // With a null payload the dialog is closed and nothing else happens, with no
                    // toast, unlike getPayState.
                    if (t != null) {
                        mView?.startVideoMeetingInfo(t)
                    }

                }
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }
            }),
            map) as Disposable)
    }
}
