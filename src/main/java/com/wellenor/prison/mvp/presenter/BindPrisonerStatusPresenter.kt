/*
 * Fetches the login record for the stored phone number and hands it to the bind-status screen, and
 * separately pulls two face-recognition settings into MMKV storage. Call init first: it fills
 * phone, which getLoginResponse sends on every call, including its retries. Both requests deliver
 * their results on the Android main thread through PublicObserver, and their reSend overrides
 * repeat the same request.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.DictionaryDictData
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.extension.logD
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.BindPrisonerStatusActivity
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class BindPrisonerStatusPresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter() {

    /**
     * Empty until init runs; getLoginResponse sends whatever value it holds at the time of the
     * call.
     */
    var phone = ""
    fun init() {
        phone = TokenUtil.getPhone()
        getLoginResponse()
    }

    //登录接口
    fun getLoginResponse() {
        userModel.getLoginResponse(phone)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                PublicObserver<BaseResponse<LoginResponse>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<LoginResponse>?) {
                    // A null response also takes this branch, since null != 200L is true, so a
                    // missing reply is treated like a rejected login and unAuth is called.
                    if (t?.code != 200L) {
                        (t?.msg ?: context.getString(R.string.get_data_failure)).logD(this)
                        (mView as BindPrisonerStatusActivity).unAuth()
                    } else {
                        t.data?.let { mView.setData(it) }
                    }
                }

                override fun reSend() {
                    getLoginResponse()
                }
            })
    }

    fun getDictionaryDict() {
        //拉取人脸识别阈值与识别间隔配置
        newsModel.getDictionaryDict()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                PublicObserver<BaseResponse<DictionaryDictData>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<DictionaryDictData>?) {
                    if (t?.code == 200L) {
                        // Missing fields fall back to the defaults "0.4" and "1500"; a non-200
                        // reply writes nothing, so values stored earlier stay in place.
                        val afrAndroidSetValue = t.data?.afrAndroidSetValue ?: "0.4"
                        MmkvUtil.putString("gkfwtc_prison", "afrAndroidSetValue", afrAndroidSetValue)

                        val afrInterval = t.data?.afrInterval ?: "1500"
                        MmkvUtil.putString("gkfwtc_prison", "afrInterval", afrInterval)
                    }
                }

                override fun reSend() {
                    // Unlike the login retry, this runs the base reSend before requesting the
                    // dictionary again.
                    super.reSend()
                    getDictionaryDict()
                }
            })
    }
}
