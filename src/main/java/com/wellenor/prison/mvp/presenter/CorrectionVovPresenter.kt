/*
 * Drives the correction reading screen: it fetches the content to be read and uploads a recorded
 * audio file, and reports both results to the view. queryReadContent runs on the IO scheduler, is
 * bound to the activity lifecycle, and passes the data to setData when the code is 200.
 * uploadAARFile shows a loading message and uploads the file through CommonModel as audio/mp3. Its
 * success and error callbacks both hide the loading indicator and call uploadAARResult, with the
 * server's file name or with null.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.bean.info.ReadContentData
import com.wellenor.prison.mvp.model.CommonModel
import com.wellenor.prison.ui.activity.CorrectionVovActivity
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import retrofit2.Response

class CorrectionVovPresenter @Inject constructor(
    private var correctionApi: CorrectionApi,
    private var commonModel: CommonModel
) :
    BasePresenter() {

    fun queryReadContent() {
        correctionApi.queryReadContent()
            .subscribeOn(Schedulers.io())
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<ReadContentData>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<ReadContentData>?) {
                    // A null response also takes this branch, because null?.code is not 200, and
                    // it shows the fallback string from resources.
                    if (t?.code != 200L) {
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    } else {
                        t?.data?.let {
                            mView.setData(it)
                        }
                    }
                }

            })
    }

    fun uploadAARFile(filePath: String) {
        mView.showLoading("上传中...")
        val mFile = File(filePath)

        // mView must be a CorrectionVovActivity, because the lifecycle binding and both callbacks
        // cast it to that type.
        commonModel.publicUpCommon(mFile, MediaType.parse("audio/mp3"))
            .bindToLifecycle(mView as CorrectionVovActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<Response<PublicUpImgResponse>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: Response<PublicUpImgResponse>?) {
                    // the upload counts as successful only with HTTP 201
                    if (t?.code() != 201) {
                        (mView as CorrectionVovActivity).uploadAARResult(null)
                    } else {
                        (mView as CorrectionVovActivity).uploadAARResult(t.body()!!.filename)
                    }
                    // Loading is hidden after the result is passed on, whatever status code came
                    // back.
                    mView.hideLoading()
                }

                // An error reports null as the file name, which is the same signal a non-201 reply
                // gives, so the view handles both failures in one place.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                    (mView as CorrectionVovActivity).uploadAARResult(null)
                }

            })
    }
}
