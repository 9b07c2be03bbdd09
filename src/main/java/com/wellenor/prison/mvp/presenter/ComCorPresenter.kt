/*
 * Fetches dictionary configuration through NewsModel and writes two of its values,
 * afrAndroidSetValue and afrInterval, into one MMKV storage id. The strings are stored as is, and
 * a fixed default string is written when a field is missing.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.DictionaryDictData
import com.wellenor.prison.mvp.model.NewsModel
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class ComCorPresenter @Inject constructor(val newsModel: NewsModel) :
    BasePresenter() {
    fun getJailConfiguration() {
        newsModel.getDictionaryDict()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<DictionaryDictData>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<DictionaryDictData>?) {
                    // A non-200 response writes nothing, so any previously stored values stay. A
                    // 200 response with null data still writes both defaults, because each field
                    // is read through data?.
                    if (t?.code == 200L) {
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "afrAndroidSetValue", t.data?.afrAndroidSetValue ?: "0.4"
                        )
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "afrInterval", t.data?.afrInterval ?: "1500"
                        )
                    }
                }

                // Retries the whole fetch, which overwrites both stored values again if it
                // succeeds.
                override fun reSend() {
                    super.reSend()
                    getJailConfiguration()
                }

            })
    }
}
