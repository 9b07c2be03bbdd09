/*
 * Loads the correction detail for the user name stored under the key user_user_name and hands it
 * to the view; init only starts that request. The request is bound to the CorInfoActivity
 * lifecycle and its result arrives on the main thread. A code of 200 with non-null data goes to
 * setData, and any other code shows the server message or a fallback string.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorrectionDetail
import com.wellenor.prison.ui.activity.CorInfoActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class CorInfoPresenter @Inject constructor(val correctionApi: CorrectionApi) :
    BasePresenter() {

    fun init() {
        getCorDetail()
    }

    fun getCorDetail() {
        // A missing stored value becomes an empty string, so the API always receives a non-null
        // name.
        val userName = MmkvUtil.getString("gkfwtc", "user_user_name", "")?:""
        correctionApi.getCorDetail(userName)
            .bindToLifecycle(mView as CorInfoActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<CorrectionDetail>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<CorrectionDetail>?) {
                    if (t?.code != 200L) {
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    } else {
                        t?.data?.let {
                            mView.setData(it)
                        }
                    }
                }

                // A retry runs the whole request again and reads the stored user name afresh.
                override fun reSend() {
                    super.reSend()
                    getCorDetail()
                }
            })
    }
}
