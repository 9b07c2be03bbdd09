/*
 * Handles the live setup screen, which saves settings for an existing live, creates a new live or
 * uploads an image file. Each action shows the loading dialog first and dismisses it in every
 * callback. Results go to the view, and problems appear as toasts. update and createLive both
 * report through createLiveSuccess, and the last flag tells saving (false, no created data) apart
 * from creating (true, with the LiveCreateData).
 */
package com.gk.app.live.mvp.presenter

import android.text.TextUtils
import cn.rongcloud.rce.lib.LiveSettingBean
import com.gk.app.live.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.bean.LiveCreateData
import com.gk.app.live.mvp.bean.PublicUpImgResponse
import com.gk.app.live.mvp.contract.LiveSetContract
import com.gk.app.live.mvp.model.LiveSetModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.io.File

class LiveSetPresenter:BaseLifecycleMvpPresenter<LiveSetContract.ILiveSetView>(){

    val mModel = LiveSetModel()
    /**更新直播信息*/
    fun update(bean: LiveSettingBean) {
        mView?.showLoading()
        addDispose(mModel.update(bean)
            .subscribe({ mBaseResponse ->
                mView?.cancelLoadDialog()
                // Success needs code 200 and a non-null model. A 200 with no model shows a fixed
                // save-failed message, and any other code shows the server's message.
                if (mBaseResponse.code == 200) {
                    if (mBaseResponse.model != null) mView?.createLiveSuccess(bean, null, false)
                    else MyToastUtil.show("数据保存失败")
                } else MyToastUtil.show(mBaseResponse?.message)
            }, {
                mView?.cancelLoadDialog()
                MyToastUtil.show("网络异常，请重试")
            }))
    }

    /**创建直播*/
    fun createLive(liveSettingBean:LiveSettingBean){
        mView?.showLoading()
        addDispose(mModel.createLive(liveSettingBean, OnSuccessAndFaultObserver(object :OnLoadDataListener<LiveCreateData>{
            override fun onSuccess(t: LiveCreateData?) {
                mView?.cancelLoadDialog()
                // A null result only dismisses the dialog, so the view gets no callback and no
                // toast.
                if (t!=null){
                    mView?.createLiveSuccess(liveSettingBean,t,true)
                }
            }

            override fun onFailure(errorMsg: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                var errorMessage = errorMsg
                // On a network failure the generic broken-network text replaces any server
                // message. Otherwise the server's message is shown, falling back to the
                // server-error text when it is null.
                if (isNetWork) errorMessage = BaseApplication.getContext().getString(R.string.net_broken)
                else if (errorMessage == null) errorMessage = BaseApplication.getContext().getString(R.string.net_server_broken)
                MyToastUtil.show(errorMessage)
            }
        })))
    }

    /** 上传图片 */
    fun uploadImage(file: File) {
        mView?.showLoading()
        mModel.uploadImage(file, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<PublicUpImgResponse> {
            override fun onSuccess(t: PublicUpImgResponse?) {
                mView?.cancelLoadDialog()
                // An upload counts as successful only if the response holds a non-empty url, and
                // an empty url is reported like a server error.
                if (t != null && !TextUtils.isEmpty(t!!.url))
                    mView?.uploadImageSuccess(t)
                else
                    MyToastUtil.show(BaseApplication.getContext().getString(R.string.net_server_broken))
            }

            override fun onFailure(errorMsg: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                var errorMessage = errorMsg
                // Chooses the error text the same way as createLive: network text first, then the
                // server's message, then the server-error text.
                if (isNetWork)
                    errorMessage = BaseApplication.getContext().getString(R.string.net_broken)
                else if (errorMessage == null)
                    errorMessage = BaseApplication.getContext().getString(R.string.net_server_broken)
                MyToastUtil.show(errorMessage)
            }
        }))
    }
}
