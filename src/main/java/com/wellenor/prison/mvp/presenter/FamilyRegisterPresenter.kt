/*
 * Presenter for the family registration screen: it loads an existing registration, the jail's
 * settings and the relation list, and sends a new or edited registration through
 * FamilyRegisterModel. It also checks the ID photo for a face, runs a liveness check on a face
 * photo and uploads images, then reports each result back to the view. Network replies come back
 * through OnGkfwtcWithResponseObserver or OkhttpResultCallback, and each reply hides the loading
 * dialog. getJailConfigurations fills mFaceCheck, and uploadFaceLiving refuses to run until that
 * value is set. The clear* helpers reset FamilyRegisterViewModel slots and their thumbnails.
 */
package com.wellenor.prison.mvp.presenter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import cn.rongcloud.rce.lib.OkhttpResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.gk.lib.face.utils.FaceErrorHandler
import com.gk.lib.face.utils.face.FaceCheckHelper
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.EmptyResponse
import com.wellenor.prison.bean.info.FamilyRegisterDetail
import com.wellenor.prison.bean.info.FamilyRegisterRequest
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterModel
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.ui.activity.FamilyRegisterActivity
import com.wellenor.prison.utils.MeetingReminderUtil
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.JailConfiguration
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.zhouyou.http.exception.ApiException
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class FamilyRegisterPresenter : BaseMvpPresenter<FamilyRegisterContract.IFamilyRegisterView>() {

    private val mModel = FamilyRegisterModel()

    /**
     * Loads a saved registration so it can be shown for editing. If the request fails, the reply
     * is not a success, or the reply has no detail model, the commit button is hidden, so a
     * half-loaded form cannot be submitted.
     */
    fun getRegInfo(regId: String) {
        mView?.showLoading()
        mModel.getRegInfo(regId, OnGkfwtcWithResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<FamilyRegisterDetail>> {
            override fun onSuccess(t: BaseGkfwtcResponse<FamilyRegisterDetail>?) {
                mView?.cancelLoadDialog()
                val detail = t?.model
                if (t?.isSuccess == true && detail != null) {
                    mView?.showRegisterDetail(detail)
                } else {
                    mView?.hideCommit()
                    // The server's message is preferred; the fixed text is used only when the
                    // reply or its message is null.
                    MyToastUtil.show(t?.message ?: "获取注册信息失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                mView?.hideCommit()
            }
        }))
    }

    /**
     * Created on first use by initIDCardRegister and then reused for every face check this
     * presenter makes.
     */
    private val mFaceService: FaceService by lazy {
        FaceService.build(1)
    }
    /**
     * A single worker thread, so downloadPic calls run one at a time in the order they were made
     * and never on the UI thread.
     */
    private val mExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Face-check setting read from the jail settings JSON. It stays null until
     * getJailConfigurations parses those settings, which acts as a gate for uploadFaceLiving.
     */
    private var mFaceCheck: Int? = null

    /**
     * Downloads the ID front image at url and copies it to a fixed cache file. Each call
     * overwrites the same idFront.jpg, so the most recent finished download wins.
     */
    fun downloadPic(context: Context, url: String) {
        // execute on a shut-down executor would throw RejectedExecutionException, so the call is
        // reported to Apm and dropped.
        if (mExecutor.isShutdown) {
            Apm.remitError("FamilyRegisterPresenter_downloadPic_isShutdown", "CommonError", 2)
            return
        }
        mExecutor.execute {
            val externalCacheDir = BaseApplication.getContext().externalCacheDir
            val newFile = File(
                    externalCacheDir?.absolutePath + File.separator + "idFront.jpg")
            Log.v("newFile", "newFile = ${newFile.absolutePath}")
            try {
                // submit().get() blocks until Glide has the file, which is only allowed here
                // because this runs on the executor thread.
                val oldFile = Glide.with(context).downloadOnly().load(url).submit().get()
                val copy = FaceCheckHelper.copy(oldFile, newFile)
                // The view is told about the file only when the download exists and the copy
                // succeeded. Otherwise the failure is only reported to Apm, and the view is not
                // told.
                if (oldFile != null && oldFile.exists() && copy) {
                    // Called from the executor thread, not the main thread.
                    mView?.setIdFrontFile(newFile)
                } else {
                    Apm.remitError("FamilyRegisterPresenter file get null", "CommonError")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Apm.remitError("FamilyRegisterPresenter Exception : ${e.localizedMessage}", "CommonError")
            }
        }
    }

    /**
     * 获取监狱配置信息
     */
    fun getJailConfigurations(jailId: String) {
        mView?.showLoading()
        // On success, the settings string is unescaped and parsed as JSON. On any failure, the
        // view gets the bundled relationship array and switch "0" so the form still works.
        mModel.getJailConfig(jailId, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<JailConfiguration>>{
            override fun onSuccess(t: BaseGkfwtcResponse<JailConfiguration>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    val settings = t.model?.settings?.unescapeJava()
                    try {
                        // A null settings string fails here through !!, and the catch below turns
                        // that into the fallback path.
                        val jsonObject = JSONObject(settings!!)
                        val relationshipStr = jsonObject.getString("phone_relationship_template")
                        val switch = jsonObject.getString("family_phone_switch")
                        // The relation template is comma separated; for example "父亲,母亲" gives two
                        // entries, and an empty template gives one empty entry.
                        val relationList = relationshipStr.split(",")
                        mView?.setRelationList(relationList.toMutableList())
                        mView?.setSwitch(switch)
                        // A missing or non-integer frs_check becomes 0 rather than null, so the
                        // liveness check can still run with the default value.
                        mFaceCheck = try {
                            jsonObject.getInt("frs_check")
                        } catch (e: Exception){
                            0
                        }
                    } catch (e: Exception) {
                        // Reached when settings is null or is not JSON, or when either required
                        // key is missing. mFaceCheck is then not assigned and keeps its previous
                        // value.
                        Apm.remitError("FamilyRegisterPresenter getJailConfigurations = $e.localizedMessage")
                        val relationshipArray = BaseApplication.getContext().resources.getStringArray(
                                R.array.relationship)
                        mView?.setRelationList(relationshipArray.toMutableList())
                        mView?.setSwitch("0")
                    }
                    // Runs after both the parse path and the fallback path, so the raw settings,
                    // face key and call prompt are stored even when parsing failed.
                    updateJailConfig(settings)
                    updateFaceKey(t.model?.xApiKey)
                    MeetingReminderUtil.updateCallPrompt(t.model?.callPrompt)
                } else {
                    MyToastUtil.show(t?.message ?: "监狱配置获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                Apm.remitError("FamilyRegisterPresenter getJailConfigurations onFailure = $error")
                val relationshipArray = BaseApplication.getContext().resources.getStringArray(
                        R.array.relationship)
                mView?.setRelationList(relationshipArray.toMutableList())
                mView?.setSwitch("0")
            }

        }))
    }

    /**
     * 初始化百度OCR Token
     */
    fun initAccessTokenWithAkSk(context: Context) {
        // Gets the OCR access token; initBaiduCamera needs the license the SDK holds afterwards,
        // so it is called only from the success callback.
        OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                // The token value is read but not used; the SDK keeps the token itself.
                result.accessToken
                try {
                    initBaiduCamera(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                (mView as? FamilyRegisterActivity)?.runOnUiThread {
                    // The error is shown only if no token is held, so a failed refresh does not
                    // hide a token that is already valid.
                    if (OCR.getInstance(mView as? FamilyRegisterActivity).accessToken == null) {
                        val errorMessage = "error : " + error.errorCode + "--message : " +
                                error.message
                        mView?.showInitFail(errorMessage)
                    }
                }
            }
        }, context.applicationContext)
    }

    /**
     * 初始化百度相机
     */
    fun initBaiduCamera(context: Context) {
        // The error callback maps codes 10, 11 and 12 to fixed messages, and any other code is
        // added to a generic message. The view is then told on the UI thread.
        CameraNativeHelper.init(context, OCR.getInstance(context).license) { errorCode, e ->
            val errorMessage = when (errorCode) {
                10 -> "加载so失败，请确保apk中存在ui部分的so"
                11 -> "授权本地质量控制token获取失败"
                12 -> "模型加载失败"
                else -> "相机初始化失败，code:" + errorCode
            }
            (mView as? FamilyRegisterActivity)?.runOnUiThread {
                mView?.showInitCameraFail(errorMessage)
            }
        }
    }

    /**
     * Sends the ID photo to the face service and accepts it only when exactly one face is found.
     * On success the same file goes to idCardFaceFaceSuccess, and failures call
     * idCardFaceFaceFail.
     */
    fun initIDCardRegister(file: File) {
        mView?.showLoading()
        mFaceService.detectFace(file, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: Response) {
                // A finishing activity returns at once, before the loading dialog is cancelled or
                // the body is read.
                if ((mView as FamilyRegisterActivity).isFinishing)
                    return
                mView?.cancelLoadDialog()
                // The body can be read only once, so it is kept in bodyString for parsing and for
                // the Apm reports below.
                val bodyString = response.body()?.string()
                var faceBean: FaceRecognizeBean? = null
                try {
                    // A parse failure leaves faceBean null; the status switch below then decides
                    // what the user sees.
                    faceBean = GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Apm.remitError("RegisterPresenter detectFace GsonFormat error  + $e", "faceOnlineEvent", 3)
                }
                val statusCode = response.code()
                when (statusCode) {
                    // Both 200 and 201 count as success but still need a parsed body. An empty or
                    // null result list and a list of two or more faces are each rejected with
                    // their own message.
                    201, 200 -> {
                        if (faceBean == null) {
                            MyToastUtil.show("未检测到人脸，请重试")
                            Apm.remitError("RegisterPresenter detectFace GsonFormat error bodyString + $bodyString", "faceOnlineEvent", 3)
                            return
                        }
                        val faces = faceBean.result
                        if (faces.isNullOrEmpty()){
                            MyToastUtil.show("未检测到人脸，请重试")
                            return
                        }
                        if (faces.size > 1) {
                            MyToastUtil.show("检测到多张人脸，请确保屏幕中只有一张人脸")
                            return
                        }
                        // This is the only path that accepts the ID photo; the early returns above
                        // neither accept it nor call idCardFaceFaceFail.
                        mView.idCardFaceFaceSuccess(file)
                    }
                    400 -> {
                        // For 400, the error code from the parsed body (or null when parsing
                        // failed) is turned into a message by FaceErrorHandler.
                        mView.idCardFaceFaceFail()
                        MyToastUtil.show(FaceErrorHandler.getMessage(faceBean?.code))
                    }
                    else -> {
                        mView.idCardFaceFaceFail()
                        MyToastUtil.show("识别失败，错误码:" + statusCode)
                        Apm.remitError("RegisterPresenter detectFace error, bodyString $bodyString", "faceOnlineEvent", 3)
                    }
                }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                if ((mView as FamilyRegisterActivity).isFinishing)
                    return
                mView?.cancelLoadDialog()
                // ApiException.handleException turns the IOException into a message and code that
                // the user sees together.
                val exception = ApiException.handleException(e)
                MyToastUtil.show(exception.message + "--错误码:" + exception.code)
                mView.idCardFaceFaceFail()
                Apm.remitError("RegisterPresenter onFailOnUiThread message: " + e.message, "faceOnlineEvent", 3)
            }
        })
    }

    /**
     * Uploads one image. The index is passed back unchanged to uploadResult so the view can tell
     * which slot the URL belongs to. fileType defaults to "PROTECTED", and uploadFaceLiving passes
     * "PUBLIC".
     */
    fun uploadFile(file: File, index: Int, fileType: String = "PROTECTED") {
        mView?.showLoading()
        mModel.updateFile(file, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<PublicUpImgResponse> {
            override fun onSuccess(t: PublicUpImgResponse?) {
                mView?.cancelLoadDialog()
                // A reply counts as a success only when it has a non-empty url; a null reply or an
                // empty url reports failure with an empty url.
                if (t != null && !TextUtils.isEmpty(t.url)) {
                    mView?.uploadResult(true, t.url, index)
                } else {
                    mView?.uploadResult(false, "", index)
                    MyToastUtil.show("上传失败，请重新上传")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                mView?.uploadResult(false, "", index)
            }
        }), fileType)
    }

    /**
     * Submits a new registration. On success it shows the server message, posts UpdatePrisonersBus
     * so other screens reload, reports the result and finishes the activity.
     */
    fun commit(familyRegisterRequest: FamilyRegisterRequest) {
        mView?.showLoading()
        mModel.familyRegister(familyRegisterRequest, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    MyToastUtil.show(t.message ?: "提交成功")
                    MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
                    // The view opens the registration's status page (nothing called it before).
                    mView?.commitResult(true)
                    (mView as? FamilyRegisterActivity)?.finish()
                } else {
                    // Codes 400 and 500 in the reply body also mark the prisoner number field as
                    // wrong. Any other failure code only shows the message.
                    if (t?.code == 400 || t?.code == 500) {
                        mView?.setPrisonerNumberError(true)
                        MyToastUtil.show(t.message ?: "提交失败")
                    } else {
                        MyToastUtil.show(t?.message ?: "提交失败")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // A network failure leaves the form as it is, with no field marked and no result
                // reported.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))
    }

    /**
     * Same flow as commit but for editing an existing registration. On success it finishes without
     * calling commitResult.
     */
    fun update(familyRegisterRequest: FamilyRegisterRequest) {
        mView?.showLoading()
        mModel.familyRegisterUpdate(familyRegisterRequest, OnGkfwtcWithResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    MyToastUtil.show(t.message ?: "提交成功")
                    MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
                    (mView as? FamilyRegisterActivity)?.finish()
                } else {
                    if (t?.code == 400 || t?.code == 500) {
                        mView?.setPrisonerNumberError(true)
                        MyToastUtil.show(t.message ?: "提交失败")
                    } else {
                        MyToastUtil.show(t?.message ?: "提交失败")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        }))
    }

    /**
     * Returns true while an ID card is still valid. The text "长期" counts as always valid. Any
     * other value is read as year-month-day numbers separated by "-" and compared field by field
     * with today's date.
     */
    fun checkExpired(date: String): Boolean {
        if (TextUtils.equals(date, "长期")) {
            return true
        }
        val split = date.split("-")
        val year = Calendar.getInstance()[Calendar.YEAR]
        // An earlier year is expired at once; a later year falls through to true without checking
        // month or day.
        if (split[0].toInt() < year) {
            return false
        }
        if (split[0].toInt() == year) {
            // Calendar.MONTH counts from zero, so 1 is added to compare with the written month;
            // for example MONTH 2 means month 3.
            val month = Calendar.getInstance()[Calendar.MONTH] + 1
            if (split[1].toInt() < month) {
                return false
            }
            if (split[1].toInt() == month) {
                val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                // The expiry day itself counts as expired: with today being day 10 of the same
                // month, a date ending in "-10" returns false and one ending in "-11" returns
                // true.
                if (split[2].toInt() <= day) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Index 1 clears the front-side fields, including the OCR name, gender, address, avatar and
     * the face-detected flag, so the face check must pass again. Index 2 clears the back-side
     * expiry and image. Any other index only resets the thumbnail.
     */
    fun clearIdCard(index: Int, viewModel: FamilyRegisterViewModel, imageView: ImageView, imageViewDel: ImageView) {
        when(index){
            1 -> {
                viewModel.mAddress = null
                viewModel.name = null
                viewModel.gender = null
                viewModel.idFrontUrl = null
                viewModel.idFrontFile = null
                viewModel.avatarUrl = null
                viewModel.idCardDetectSuc = false
            }
            2 -> {
                viewModel.idExpiryDate = null
                viewModel.idBackUrl = null
                viewModel.idBackFile = null
            }
        }
        clearImageView(imageView, imageViewDel)
    }

    /**
     * Resets one of six relation-proof slots by index. Indexes outside 1 to 6 leave the model as
     * it is but still reset the thumbnail.
     */
    fun clearRelation(index: Int, viewModel: FamilyRegisterViewModel, imageView: ImageView, imageViewDel: ImageView) {
        when(index){
            1 -> {
                viewModel.relationEvidenceFile1 = null
                viewModel.relationEvidenceUrl1 = null
            }
            2 -> {
                viewModel.relationEvidenceFile2 = null
                viewModel.relationEvidenceUrl2 = null
            }
            3 -> {
                viewModel.relationEvidenceFile3 = null
                viewModel.relationEvidenceUrl3 = null
            }
            4 -> {
                viewModel.relationEvidenceFile4 = null
                viewModel.relationEvidenceUrl4 = null
            }
            5 -> {
                viewModel.relationEvidenceFile5 = null
                viewModel.relationEvidenceUrl5 = null
            }
            6 -> {
                viewModel.relationEvidenceFile6 = null
                viewModel.relationEvidenceUrl6 = null
            }
        }
        clearImageView(imageView, imageViewDel)
    }

    /**
     * Resets one of two other-proof slots. Any other index only resets the thumbnail.
     */
    fun clearOtherCertify(index: Int, viewModel: FamilyRegisterViewModel, imageView: ImageView, imageViewDel: ImageView) {
        when(index){
            1 -> {
                viewModel.otherEvidenceFile1 = null
                viewModel.otherEvidenceUrl1 = null
            }
            2 -> {
                viewModel.otherEvidenceFile2 = null
                viewModel.otherEvidenceUrl2 = null
            }
        }
        clearImageView(imageView, imageViewDel)
    }

    /**
     * Resets one of six phone-proof slots by index. Indexes outside 1 to 6 only reset the
     * thumbnail.
     */
    fun clearPhone(index: Int, viewModel: FamilyRegisterViewModel,
                   imageView: ImageView, imageViewDel: ImageView) {
        when(index){
            1 -> {
                viewModel.phoneEvidenceFile1 = null
                viewModel.phoneEvidenceUrl1 = null
            }
            2 -> {
                viewModel.phoneEvidenceFile2 = null
                viewModel.phoneEvidenceUrl2 = null
            }
            3 -> {
                viewModel.phoneEvidenceFile3 = null
                viewModel.phoneEvidenceUrl3 = null
            }
            4 -> {
                viewModel.phoneEvidenceFile4 = null
                viewModel.phoneEvidenceUrl4 = null
            }
            5 -> {
                viewModel.phoneEvidenceFile5 = null
                viewModel.phoneEvidenceUrl5 = null
            }
            6 -> {
                viewModel.phoneEvidenceFile6 = null
                viewModel.phoneEvidenceUrl6 = null
            }
        }
        clearImageView(imageView, imageViewDel)
    }

    /**
     * Puts back the upload placeholder and hides the delete button, so the slot looks empty again.
     */
    private fun clearImageView(imageView: ImageView, imageViewDel: ImageView) {
        imageView.setImageResource(R.drawable.prison_pic_upload)
        imageViewDel.visibility = View.GONE
    }

    /**
     * 人脸活体检测，通过后上传照片
     */
    fun uploadFaceLiving(file: File) {
        // A local copy gives a smart-castable non-null value for the call below. A null value
        // means the jail settings were never parsed.
        val faceCheck = mFaceCheck
        if (faceCheck == null){
            MyToastUtil.show("请先完善监狱信息")
            return
        }
        mView.showLoading()
        // The face-check value from the jail settings is sent along with the photo to the liveness
        // endpoint.
        ThemeTask.getInstance().registerFaceLivingFile(file, "https://facelive-api.example/face/liveness", faceCheck, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: Response) {
                mView.cancelLoadDialog()
                val statusCode = response.code()
                when (statusCode) {
                    // Only HTTP 200 is read further. Any other status just shows the status code.
                    200 -> {
                        // 成功
                        var face: EmptyResponse
                        try {
                            val bodyString = response.body()?.string()
                            face = GsonUtils.fromJson(bodyString, EmptyResponse::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // When the body cannot be parsed, a blank response carrying the
                            // exception text is used instead, so the failure toast below shows
                            // that text.
                            face = EmptyResponse()
                            face.msg = e.localizedMessage
                        }
                        // Passing the liveness check means both HTTP 200 and a body code of 200.
                        // Only then is the photo uploaded as the face evidence slot with public
                        // access.
                        if (face.code == 200L) {
                            uploadFile(file, FamilyRegisterActivity.FACE_EVIDENCE, "PUBLIC")
                            return
                        }
                        MyToastUtil.show("活体检测失败，错误码:" + face.code + " " + (face.msg ?: ""))
                    }
                    else -> MyToastUtil.show("活体检测失败，错误码:$statusCode")
                }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                mView.cancelLoadDialog()
                MyToastUtil.show("活体检测失败，错误:" + e.localizedMessage)
            }
        })
    }

}
