/*
 * Drives identity verification for the auth-face screen: a face image is uploaded through one of
 * two model calls, the returned address is written into the view's MineAuthUpBean as faceUrl, and
 * identity() is then chained to submit that bean. The loading indicator is shown when an upload
 * starts and dismissed on each upload failure path or when identity() answers, so an upload and
 * the identity call that follows it share one loading session. A confirmed verification is stored
 * through MmkvUtil as 1 under "gkfwtc" / "user_user_identity". checkIdCardInfo is a separate field
 * check on the ID-card data.
 */
package com.gk.app.mine.mvp.presenter

import android.text.TextUtils
import com.gk.app.mine.bean.MineAuthUpBean
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.contract.MineAuthFaceContract
import com.gk.app.mine.mvp.model.IMineAuthFaceModel
import com.gk.lib.faceliving.type.FaceUploadBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import java.io.File

class MineAuthFacePresenter : BaseLifecycleMvpPresenter<MineAuthFaceContract.IMineAuthFaceView>() {

    private val mModel = IMineAuthFaceModel()

    /**
     * Returns false at the first of the nine listed fields that is null or empty, and true only
     * when all nine have text; for example a bean complete except for address returns false.
     * faceUrl is not checked here, since it is filled in later by the uploads.
     */
    fun checkIdCardInfo(bean: MineAuthUpBean) : Boolean {
        if (bean.name.isNullOrEmpty()) {
            return false
        }
        if (bean.gender.isNullOrEmpty()) {
            return false
        }
        if (bean.birthday.isNullOrEmpty()) {
            return false
        }
        if (bean.ethnicGroups.isNullOrEmpty()) {
            return false
        }
        if (bean.idNumber.isNullOrEmpty()) {
            return false
        }
        if (bean.expireTime.isNullOrEmpty()) {
            return false
        }
        if (bean.idFrontUrl.isNullOrEmpty()) {
            return false
        }
        if (bean.idReverseUrl.isNullOrEmpty()) {
            return false
        }
        if (bean.address.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * 上传文件
     */
    fun uploadFile(file: File) {
        // On success this loading indicator stays up, because identity() runs next and closes it
        // when it gets an answer.
        mView?.showLoading()
        addDispose(
            mModel.updateFile(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<PublicUpImgResponse> {
                    override fun onSuccess(t: PublicUpImgResponse?) {
                        // A null response or an empty url counts as failure: the dialog is closed,
                        // a re-upload toast is shown and identity() is not called.
                        if (t != null && !TextUtils.isEmpty(t.url)) {
                            // identity() sends the bean the view returns, so faceUrl has to be
                            // written into that bean before the call.
                            mView?.getMineAuthUpBean()?.faceUrl = t.url
                            identity()
                        } else {
                            mView?.cancelLoadDialog()
                            MyToastUtil.show("上传失败，请重新上传")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }) ,file
            )
        )
    }

    /**
     * 上传文件
     */
    fun uploadFaceFile(file: File) {
        // Same flow as uploadFile, but it goes through updateFaceFile, whose result carries its
        // own code and puts the address in data.
        mView?.showLoading()
        addDispose(
            mModel.updateFaceFile(OnGkfwtcWithResponseObserver(object : OnLoadDataListener<FaceUploadBean?> {
                override fun onSuccess(t: FaceUploadBean?) {
                    // Success needs both code "10000" and non-empty data; for example code "10000"
                    // with empty data, or any other code, ends in the re-upload toast.
                    if (t?.code == "10000" && !TextUtils.isEmpty(t?.data)) {
                        mView?.getMineAuthUpBean()?.faceUrl = t?.data
                        identity()
                    } else {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show("上传失败，请重新上传")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }) ,file)
        )
    }

    /**
     * 认证
     */
    fun identity() {
        // Uses the raw-response observer so the presenter can read isSuccess, model and message
        // itself.
        addDispose(
            mModel.identity(
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Boolean?>> {

                    override fun onSuccess(t: BaseGkfwtcResponse<Boolean?>) {
                        mView?.cancelLoadDialog()
                        // Three outcomes: success with model true tells the view true and persists
                        // the flag; success with any other model tells the view false and toasts
                        // the server message; a non-success response only shows a toast.
                        if (t.isSuccess()) {
                            // A successful response whose model is null counts as not verified.
                            if (t.model == true) {
                                mView?.identity(true)
                                MmkvUtil.putInt("gkfwtc", "user_user_identity", 1)
                            } else {
                                mView?.identity(false)
                                MyToastUtil.show(t.message)
                            }
                        }else{
                            // On this branch the view's identity callback is not invoked, so the
                            // screen gets no true/false result.
                            MyToastUtil.show(t.message ?: "认证失败")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        // A request failure closes the dialog, shows the network message and then
                        // reports false to the view.
                        mView?.identity(false)
                    }
                }) ,mView.getMineAuthUpBean()
            )
        )
    }
}
