/*
 * Runs the network requests for a video consultation screen: each public method sends one request
 * through the model and reports the outcome to the view or as a toast. consult, consultImageInfo
 * and addMeetingConsultImage use OnGkfwtcWithRawResponseObserver and check isSuccess on the raw
 * BaseRceResponse themselves. The meeting calls wrap an OnSuccessAndFaultObserver and hand the
 * model's return value to addDispose. Most methods show a loading view before the request and
 * cancel it in both the failure and the success callback, so the dialog closes whichever way the
 * call ends.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultImages
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsVideoMeetingContract
import com.gk.app.srls.mvp.model.SrlsVideoMeetingModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class SrlsVideoMeetingPresenter : BaseLifecycleMvpPresenter<SrlsVideoMeetingContract.IVideoMeetingView>() {
    /**
     * Every request in this presenter goes through this one model instance.
     */
    private var mModel: SrlsVideoMeetingModel? = SrlsVideoMeetingModel()

    fun consult(uid: String) {
        mView.showLoading()
        mModel?.consultMeetingInfo(uid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<SrlsConsultDetailBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<SrlsConsultDetailBean>) {
                mView?.cancelLoadDialog()
                // A response that arrives can still be a server-side failure; then the server's
                // message is shown instead of calling the view.
                if (t.isSuccess) {
                    mView.consultSuccess(t.model)
                } else {
                    MyToastUtil.show(t.message)
                }
            }
        }))
    }

    fun consultImageInfo(uid: String,type:Int) {
        mView.showLoading()
        mModel?.consultImageInfo(uid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<SrlsConsultImages>>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<ArrayList<SrlsConsultImages>>) {
                mView?.cancelLoadDialog()
                // An empty image list counts as failure: the view gets no callback and t.message
                // is toasted. type is never sent to the server; it is only handed back to the view
                // with the list, so the view can tell which request answered.
                if (t.isSuccess && t.model.isNotEmpty()) {
                    mView.consultImageSuccess(t.model,type)
                } else {
                    MyToastUtil.show(t.message)
                }
            }
        }))
    }
    fun addMeetingConsultImage(uid: String,consult_file: String) {
        mView.showLoading()
        mModel?.addMeetingConsultImage(uid,consult_file, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<Any>) {
                mView?.cancelLoadDialog()
                // On success the view is not called back; the only result is this fixed toast.
                if (t.isSuccess) {
                    MyToastUtil.show("添加成功！")
                } else {
                    MyToastUtil.show(t.message)
                }
            }
        }))
    }

    fun getStartVideoMeeting(uid:String) {
        // The uid travels in a map under the key "uid". Unlike the other meeting calls, no loading
        // view is shown here.
        val params = HashMap<String,String>()
        params["uid"] = uid

        addDispose(mModel?.getStartVideoMeeting(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsStartVideoBean>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrlsStartVideoBean?, msg: String?) {
                // A success that carries no bean is ignored, so the view is not notified.
                t?.let {
                    mView?.startVideoMeetingInfo(it)
                }
            }
        }), params))
    }

    fun stopVideoMeeting(uid:String) {
        mView?.showLoading()
        val params = HashMap<String,String>()
        params["uid"] = uid
        addDispose(mModel?.getStopVideoMeeting(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            // The returned string is not read; any success means the meeting has stopped.
            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.stopVideoMeetingSuccess()
            }
        }), params))
    }
    //保持心跳
    fun keepHeartBeat(interruptUid:String) {
        // interruptUid is passed directly rather than in a map. No loading view is shown, so
        // repeated calls do not open a dialog each time. A failure is only toasted, and the
        // Boolean result is ignored.
        addDispose(mModel?.getkeepHeartBeat(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Boolean>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: Boolean?, msg: String?) {

            }
        }), interruptUid))
    }

    fun breakOffVideoMeeting(consultUid:String) {
        mView?.showLoading()
        val params = HashMap<String,String>()
        // consultUid goes under the same "uid" key used by the start and stop calls.
        params["uid"] = consultUid

        addDispose(mModel?.getVideoBreakOffMeeting(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.breakOffVideoMeetingSuccess()
            }
        }),params))
    }

    fun getLinkFail(uid: String) {
        mView?.showLoading()

        // On success this only closes the loading view; the view gets no further callback.
        addDispose(mModel?.getLinkFail(uid,OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()

            }
        })))
    }

}
