/*
 * Runs the correction-registration screens, and each method casts the shared mView to the one
 * screen type it serves. init starts OCR authentication, which on success sets up the native
 * camera helper. It then fetches dictionary settings into MMKV and activates the face engine.
 * Server calls are bound to the view lifecycle, delivered on the main thread and handled by
 * PublicObserver subclasses, whose reSend overrides repeat the same request. Address search uses
 * the map input-tips service with this presenter as its listener, and onDestroy releases the face
 * server and the OCR instance.
 */
package com.wellenor.prison.mvp.presenter

import androidx.fragment.app.Fragment
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.gk.lib.face.utils.face.FaceDataHelper
import com.gk.lib.face.utils.face.FaceServer
import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorrectionalRegistBean
import com.wellenor.prison.bean.info.DictionaryDictData
import com.wellenor.prison.bean.info.Jurisdiction
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.extension.getRequestBody
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.model.CommonModel
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.CorReportAddressActivity
import com.wellenor.prison.ui.activity.CorrectionRegisterActivity
import com.wellenor.prison.ui.activity.CorrectionRegisterNoticeActivity
import com.wellenor.prison.ui.fragment.JurisdictionsListFragment
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.gson.Gson
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.Executors
import javax.inject.Inject
import retrofit2.Response

/**
 * 矫正登记
 */
class CorRegisterPresenter @Inject constructor(val correctionApi: CorrectionApi,
                                               val commonModel: CommonModel,
                                               val newsModel: NewsModel) : BasePresenter(), Inputtips.InputtipsListener {

    /**
     * Filenames returned by upIDImage for each side of the ID card. They stay empty until that
     * side's upload succeeds, and each later successful upload of the same side overwrites them.
     */
    var idFrontFileID: String = ""
    var idBackFileId: String = ""

    /**
     * A single background thread for face-feature extraction in initIDCardRegister, so extraction
     * requests run one at a time in the order they were submitted.
     */
    private val mExecutors = Executors.newSingleThreadExecutor()

    /**
     * An OCR setup failure is logged and swallowed so that the configuration fetch and face-engine
     * activation still run. Activation picks its context by view type: a Fragment without an
     * attached activity, or a view that is neither type, skips activation.
     */
    fun init() {
        try {
            initAccessTokenWithAkSk()
        } catch (e: Exception) {
            e.message.toString().logE(this)
        }
        getJailConfiguration()

        val view = mView
        if (view is BaseActivity) {
            FaceDataHelper.activeEngine(view) { }
        } else if (view is Fragment) {
            view.activity?.let { FaceDataHelper.activeEngine(view,it) { } }
        }
    }

    /**
     * 根据父类id获取辖区
     */
    fun getJurisdictionsByPid(pid: String) {

        // mView must be a JurisdictionsListFragment, or the cast throws. Only code 200 with
        // non-null data updates the list; other codes show the server message, or a fallback
        // string when the message is null.
        correctionApi.getJurisdictionsByPid(pid).bindToLifecycle(mView as JurisdictionsListFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<List<Jurisdiction>>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<List<Jurisdiction>>?) {
                        if (t?.code == 200L) {
                            t.data?.let {
                                mView.setData(it)
                            }
                        } else {
                            mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                        }

                    }

                    // The retry hook reissues the request with the same pid.
                    override fun reSend() {
                        super.reSend()
                        getJurisdictionsByPid(pid)
                    }
                })
    }

    /**
     * 矫正登记
     */
    fun correctionalRegist(bean: CorrectionalRegistBean) {
        // mView must be a CorrectionRegisterActivity, and the bean is serialized with Gson into
        // the request body. On code 200 the notice screen is launched with 0 and the register
        // screen finishes. Otherwise a toast appears only if there is a message, so a null
        // response does nothing.
        correctionApi.correctionalRegist(Gson().getRequestBody(bean)).bindToLifecycle(mView as CorrectionRegisterActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<String>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<String>?) {
                        if(t != null && t.code == 200L){
                            CorrectionRegisterNoticeActivity.launch(mView as CorrectionRegisterActivity,0)
                            (mView as CorrectionRegisterActivity).finish()
                        }else t?.msg?.let {
                            context.toast(it)
                        }
                    }

                    override fun reSend() {
                        super.reSend()
                        correctionalRegist(bean)
                    }
                })
    }

    /**
     * 辖区item被点击
     */
    fun postJurisdictionsItem(jurisdictionsBus: RxBusBean.JurisdictionsBus) {
        // Forwards the clicked jurisdiction to any rxBus subscribers.
        rxBus.post(jurisdictionsBus)
    }

    /**
     * 初始化身份证人脸注册
     */
    fun initIDCardRegister(file: File) {
        // Extraction runs on mExecutors. A non-null feature calls idCardFaceFaceSuccess, and null
        // calls idCardFaceFaceFail, on the CorrectionRegisterActivity view.
        FaceDataHelper.getFaceFeature(
                mExecutors, context, file.absolutePath){ faceFeature ->
            if (faceFeature != null) {
                (mView as CorrectionRegisterActivity).idCardFaceFaceSuccess()
            } else {
                (mView as CorrectionRegisterActivity).idCardFaceFaceFail()
            }

        }
    }

    /**
     * 上传身份证正面/反面
     */
    fun upIDImage(idFrontFile: File, idFront: Boolean) {
        // idFront decides which field receives the returned filename. The view is told through
        // setIDImage only when both the body and the filename are present; otherwise the earlier
        // field value stays.
        commonModel.publicUpImage(idFrontFile).bindToLifecycle(mView as CorrectionRegisterActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<Response<PublicUpImgResponse>>(context, appModel, loginModel, mView) {
                    override fun success(t: Response<PublicUpImgResponse>?) {
                        t?.body()?.filename?.let {
                            if (idFront) {
                                idFrontFileID = it
                            } else {
                                idBackFileId = it
                            }
                            (mView as CorrectionRegisterActivity).setIDImage(idFront)
                        }

                    }
                })

    }

    /**
     * Uploads with the "PUBLIC" argument and passes the returned filename straight to
     * setFaceImage. Unlike the ID upload, nothing is kept in the presenter.
     */
    fun upFaceImage(filePath: String) {
        val file = File(filePath)
        commonModel.publicUpImage(file, "PUBLIC")
                .bindToLifecycle(mView as CorrectionRegisterActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<Response<PublicUpImgResponse>>(context, appModel, loginModel, mView) {
                    override fun success(t: Response<PublicUpImgResponse>?) {
                        t?.body()?.filename?.let {
                            (mView as CorrectionRegisterActivity).setFaceImage(it)
                        }
                    }
                })

    }


    /**
     * 根据关键字查询
     *
     */
    fun searchAddressByKey() {
        // The loading indicator shown here is hidden in onGetInputtips. The query takes its key
        // from CorReportAddressActivity, with an empty city argument and cityLimit set to true.
        mView.showLoading("搜索中")
        val itQuery = InputtipsQuery((mView as CorReportAddressActivity).getSearchKey(), "")
        itQuery.cityLimit = true
        val inputTips = Inputtips(context, itQuery)
        inputTips.setInputtipsListener(this)
        inputTips.requestInputtipsAsyn()
    }

    /**
     * Callback for requestInputtipsAsyn. It hides loading whatever rCode is, and a null tip list
     * leaves the view's current data unchanged.
     */
    override fun onGetInputtips(tip: MutableList<Tip>?, rCode: Int) {

        mView.hideLoading()
        if (tip != null) {
            (mView as CorReportAddressActivity).setData(tip)
        }
    }

    /**
     * 以AK/SK方式初始化OCR
     */
    private fun initAccessTokenWithAkSk() {
        // Authentication is asynchronous. Only a successful result goes on to initBaiduCamera, and
        // any exception from it is logged. onError only prints the stack trace.
        OCR.getInstance(context).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                try {
                    initBaiduCamera()
                } catch (e: Exception) {
                    e.message.toString().logE(this)
                }
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, context, "YOUR_BAIDU_OCR_API_KEY", "YOUR_BAIDU_OCR_SECRET_KEY")
    }

    private fun initBaiduCamera() {
        // The license is read from the same OCR instance after a token is obtained and passed to
        // CameraNativeHelper.init. Only the error callback is overridden.
        val license = OCR.getInstance(context).license
        license.toString().logD(this)
        CameraNativeHelper.init(context, license, object : CameraNativeHelper.CameraNativeInitCallback {
            override fun onError(errorCode: Int, e: Throwable?) {
                // Codes 10 to 12 map to fixed messages, and any other code is logged as its
                // number, so 13 logs "13".
                val msg: String = when (errorCode) {

                    10 -> "加载so失败，请确保apk中存在ui部分的so"
                    11 -> "授权本地质量控制token获取失败"
                    12 -> "本地质量控制"
                    else -> errorCode.toString()
                }
                msg.logE(this)
            }
        })
    }

    /**
     * 获取配置
     */
    fun getJailConfiguration() {
        // Not bound to a lifecycle and observed on the main thread. On code 200, each value falls
        // back to its default when data or the field is null; for example, a missing afrInterval
        // stores "1500". Both values are saved as strings in the "gkfwtc_prison" store, and a
        // non-200 reply leaves the stored values untouched.
        newsModel.getDictionaryDict().observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<DictionaryDictData>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<DictionaryDictData>?) {
                        if (t != null && t.code == 200L) {
                            val afrAndroidSetValue = t.data?.afrAndroidSetValue ?: "0.4"
                            MmkvUtil.putString("gkfwtc_prison", "afrAndroidSetValue", afrAndroidSetValue)
                            val afrInterval = t.data?.afrInterval ?: "1500"
                            MmkvUtil.putString("gkfwtc_prison", "afrInterval", afrInterval)
                        }
                    }

                    override fun reSend() {
                        super.reSend()
                        getJailConfiguration()
                    }
                })
    }

    /**
     * Releases the face server and then OCR. An exception from the OCR release is swallowed so
     * teardown still finishes.
     */
    fun onDestroy(){
        FaceServer.getInstance().unInit()
        try {
            OCR.getInstance(context).release()
        } catch (e: Exception) {
        }
    }
}
