/*
 * Drives the prisoner-binding screen. It loads a jail's configuration to fill the relationship
 * choices and the agreement switch, and it checks a prisoner number against a blacklist. It also
 * uploads any evidence and meeting-notice images together, then submits the binding and opens
 * family authentication when the server returns code 200. For submission, commitCheckBlacklist
 * runs the blacklist check first and calls preBindPrisoner only when the returned data is empty.
 * preBindPrisoner combines the upload results into a BindPrisonerPhoto and passes its URLs to
 * bindPrisoner. The two index fields are written by preBindPrisoner before its zip function reads
 * them, so that order must hold.
 */
package com.wellenor.prison.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.BindPrisonerPhoto
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.constant.IntentConstants
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.BindPrisonerActivity
import com.wellenor.prison.ui.activity.FamilyAuthenticationActivity
import com.wellenor.prison.utils.MeetingReminderUtil
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Response

/**
 *  @Description: 绑定罪犯的presenter
 */
class BindPrisonerPresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter(){
    lateinit var photoDir: File
    var mTakePhotoUri: Uri? = null
    private var uploadDispose: Disposable? = null
    /**
     * Position of the meeting-notice upload in the zipped upload list, or -1 when no such file was
     * given; like the next field, it is reset on every preBindPrisoner call so positions from an
     * earlier call cannot misroute results.
     */
    private var meetingNoticeFileIndex = -1
    private var meetingNotificationFileIndex = -1


    /**
     * Fetches the jail's settings JSON, reads the agreement switch and relationship list into the
     * view, then stores the raw settings, face key and call prompt through the shared utilities.
     */
    fun getJailConfigurations(jailId: Long) {
        newsModel.getJailConfigurations(jailId)
                .bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel, mView) {

                    override fun success(t: BaseResponse<JailConfiguration>?) {
                        // The settings text is unescaped before parsing; a missing or malformed
                        // string ends in the catch block below.
                        var escapeJava = t?.data?.settings?.unescapeJava()
                        // Defaults to 1 and is kept only if parsing fails before "agreement" is
                        // read; a failure later, such as a missing "relationship_template", keeps
                        // the parsed switch but still swaps in the fallback relationship list.
                        var switch = 1
                        try {
                            val jsonObject = JSONObject(escapeJava)
                            val module = jsonObject.getJSONObject("modules")
                            switch = module.getInt("agreement")
                            "agreement: $switch".logD(this)

                            val string = jsonObject.getString("relationship_template")
                            // A template such as "A,B" gives two entries; parts are not trimmed,
                            // so spaces around commas stay in the names.
                            val split = string.split(",")
                            (mView as BindPrisonerActivity).mRelationList = split.toMutableList()
                        } catch (e:Exception) {
                            Apm.remitError("BindPrisonerPresenter getJailConfigurations = $e.localizedMessage")
                            // Falls back to the bundled relationship array so the picker is never
                            // left without choices after a parse failure.
                            val stringArray = BaseApplication.getContext().resources.getStringArray(R.array.relationship)
                            (mView as BindPrisonerActivity).mRelationList = stringArray.toMutableList()
                        }
                        escapeJava?.let { it.logD(this) }
                        // Runs after the try/catch so the view gets a switch value whether or not
                        // parsing succeeded.
                        mView.setData(switch)
                        // Passes the raw settings, not the unescaped copy, to the stored jail
                        // configuration.
                        updateJailConfig(t?.data?.settings)
                        updateFaceKey(t?.data?.xApiKey)
                        var callPrompt = t?.data?.callPrompt
                        MeetingReminderUtil.updateCallPrompt(callPrompt)
                    }
                })
    }


    /**
     * Does nothing when no token is stored. Otherwise it uploads the optional notice images and
     * the evidence files, then binds with the resulting URLs, or binds with null URLs when there
     * is nothing to upload.
     */
    fun preBindPrisoner(jailId: String, relationship: String, prisonerNumber: String, prisonerName: String, relationEvidenceFile: ArrayList<File>,
                        meetNoticeFile: File? = null, meetingNotificationFile: File?){
        val userInfoFromSp = userModel.getUserInfoFromSp()
        val token = userInfoFromSp?.token
        val familyId = userInfoFromSp?.families?.id
        if (token != null) {
            // Uploads are queued in a fixed order: meeting notice, meeting notification, then
            // evidence files. For example, with no notice, one notification and two evidence
            // files, the notification index is 0, the notice index stays -1, and the evidence sits
            // at 1 and 2.
            val observableList = mutableListOf<Observable<Response<PublicUpImgResponse>>>()
            meetingNoticeFileIndex = -1
            meetingNotificationFileIndex = -1
            if (meetNoticeFile != null) {
                meetingNoticeFileIndex = observableList.size
                observableList += newsModel.uploadImage(meetNoticeFile)
            }
            if (meetingNotificationFile != null) {
                meetingNotificationFileIndex = observableList.size
                observableList += newsModel.uploadImage(meetingNotificationFile)
            }
            // map is used only for its side effect of appending one upload per evidence file, in
            // list order.
            relationEvidenceFile.map { observableList += newsModel.uploadImage(it) }
            if (observableList.isNotEmpty()) {// 需要上传文件
                mView.showLoading(context.getString(R.string.upload_relationship_evidence))
                // zip waits until every upload has emitted once. An upload that errors fails the
                // whole zip and reaches showNetError, while an unsuccessful HTTP response is
                // skipped and its URL left unset.
                uploadDispose = Observable.zip(observableList) {
                    val photo = BindPrisonerPhoto()
                    val builder = StringBuilder()
                    it.forEachIndexed { index, b ->
                        if (index == meetingNoticeFileIndex) {
                            @Suppress("UNCHECKED_CAST")
                            b as Response<PublicUpImgResponse>
                            if (b.isSuccessful) {
                                photo.meetingNoticeUrl = b.body()!!.url
                            }
                        } else if (index == meetingNotificationFileIndex) {
                            @Suppress("UNCHECKED_CAST")
                            b as Response<PublicUpImgResponse>
                            if (b.isSuccessful) {
                                photo.meetingNotificationUrl = b.body()!!.url
                            }
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            b as Response<PublicUpImgResponse>
                            if (b.isSuccessful) {
                                builder.append(b.body()!!.url)
                                    .append(",")
                            }
                        }
                    }
                    // Drops the trailing comma, so "u1,u2," becomes "u1,u2"; if no evidence upload
                    // succeeded, the proof URL is an empty string.
                    if (builder.isNotEmpty()) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    photo.relationalProofUrl = builder.toString()
                    photo
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({photo ->
                        mView.hideLoading()
                        // Reports failure only when there is no evidence URL and at least one
                        // meeting URL is empty. For example, if all evidence uploads fail and only
                        // the notice succeeds, the notification URL is empty and binding stops.
                        // Evidence alone is enough to continue.
                        if (TextUtils.isEmpty(photo.relationalProofUrl) && (
                                TextUtils.isEmpty(photo.meetingNoticeUrl) || TextUtils.isEmpty(photo.meetingNotificationUrl)
                                )) {// 上传图片失败
                            mView.showMessage(context.getString(R.string.upload_img_failure))
                            return@subscribe
                        }
                        bindPrisoner(familyId, jailId, relationship, prisonerNumber, prisonerName,
                            photo.relationalProofUrl, photo.meetingNoticeUrl, photo.meetingNotificationUrl)
                    },{
                        mView.hideLoading()
                        showNetError(it)
                    })
            } else {
                // With no files at all, binding goes ahead directly with every URL null.
                bindPrisoner(familyId, jailId, relationship, prisonerNumber, prisonerName, null, null, null)
            }
        }
    }

    /**
     * Submits the binding with the uploaded URLs, tied to the activity's lifecycle, and hides the
     * loading indicator on every outcome.
     */
    private  fun bindPrisoner(familyId: Int?, jailId: String, relationship: String, prisonerNumber: String, prisonerName: String,
                              relationalProofUrl: String?, meetNoticeUrl: String?, meetingNotificationUrl: String?){
        mView.showLoading(context.getString(R.string.bind_prisoner))
        loginModel.bindPrisoner(familyId.toString(), jailId, relationship, prisonerNumber, prisonerName, relationalProofUrl, meetNoticeUrl, meetingNotificationUrl)
                .bindToLifecycle(mView as BindPrisonerActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<Any>?) {
                        mView.hideLoading()
                        val code = t?.code
                        // Only code 200 counts as bound; otherwise the server's message is shown,
                        // or a generic failure text when there is none.
                        if (code == null || code != 200L) {
                            mView.showMessage(
                                t?.msg ?: context.getString(R.string.get_data_failure)
                            )
                        } else {
                            val intent = Intent(mView as BindPrisonerActivity, FamilyAuthenticationActivity::class.java)
                            // jailId must be numeric text here because it is converted with toLong
                            // for the next screen.
                            intent.putExtra(IntentConstants.JAIL_ID, jailId.toLong())
                            intent.putExtra(IntentConstants.INTENT_TYPE, 1)
                            FamilyAuthenticationActivity.launch(mView as BindPrisonerActivity, intent)
                            (mView as BindPrisonerActivity).setResult(Activity.RESULT_OK)
                            mView.close()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Lets the base observer handle the error first, then clears the loading
                        // shown at the start of binding.
                        super.onError(e)
                        mView.hideLoading()
                    }

                })
    }

    /**
     * 检查用户是否在黑名单中
     */
    fun isBlacklist(prisonerNumber: String){
        // Empty or null data means the number is not blacklisted and nothing happens. Non-empty
        // data is passed to the activity as the blacklist text, and a non-200 code shows a toast.
        loginModel.isBlacklist(prisonerNumber)
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<String>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<String>?) {
                    val code = t?.code
                    if (code == null || code != 200L) {
                        MyToastUtil.show(t?.msg ?: "数据异常")
                    } else {
                        if (t?.data.isNullOrEmpty()) {// 不在黑名单中
                            return
                        } else {// 在黑名单中
                            (mView as BindPrisonerActivity).isBlackList(t?.data!!)
                            return
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Only defers to the base observer's error handling; no loading indicator is
                    // shown for this check.
                    super.onError(e)
                }
            })

    }

    /**
     * 先校验黑名单，通过后再上传凭证并绑定罪犯
     */
    fun commitCheckBlacklist(jailId: String, relationship: String, prisonerNumber: String, prisonerName: String, relationEvidenceFile: ArrayList<File>, meetNoticeFile: File? = null, meetingNotificationFile: File?){
        // The loading shown here is hidden on the error, non-200 and blacklisted branches. On the
        // clean branch it stays up while preBindPrisoner takes over, and its later loading and
        // hide calls close it.
        mView.showLoading(context.getString(R.string.bind_prisoner))
        loginModel.isBlacklist(prisonerNumber)
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<String>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<String>?) {
                    val code = t?.code
                    if (code == null || code != 200L) {
                        mView.hideLoading()
                        MyToastUtil.show(t?.msg ?: "数据校验异常")
                    } else {
                        // Only a null or empty data field lets the submission proceed to uploads
                        // and binding.
                        if (t?.data.isNullOrEmpty()) {// 不在黑名单中
                            preBindPrisoner(jailId, relationship, prisonerNumber, prisonerName,
                                relationEvidenceFile,meetNoticeFile,meetingNotificationFile
                            )
                        } else {// 在黑名单中
                            mView.hideLoading()
                            (mView as BindPrisonerActivity).isBlackList(t?.data!!)
                            return
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Base handling runs first, then the loading started by this method is
                    // cleared.
                    mView.hideLoading()
                }
            })

    }

    /**
     * Returns true when the stored nationality is "0" or when the user or family record is
     * missing, since the value then defaults to "0".
     */
    fun judgeNationalityIsChina(): Boolean{
        val userInfoFromSp = appModel.getUserInfoFromSp()
        return (userInfoFromSp?.families?.nationality ?: "0") == "0"
    }

}
