/*
 * Uploads a new avatar image for the user or for an institution, then reloads profile data so the
 * stored info and the view show the new picture. Each upload wraps the file as a JPEG multipart
 * part named file and sends it through PersonalCenterAvaterMode. Only when the upload succeeds
 * does the matching follow-up run: getUsersMe for a user, getInstitutionUsersMe for an
 * institution. The upload's success path does not close the loading dialog itself; the follow-up
 * does, and it also shows the success toast. Each failure closes the dialog and picks its message
 * the same way.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.text.TextUtils

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterAvaterContract
import com.dorvarex.lib.config.gkfwtc.mvp.contract.SplashGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterAvaterMode
import com.dorvarex.lib.config.gkfwtc.mvp.model.SplashGkfwtcModel
import com.dorvarex.lib.config.gkfwtc.utils.updateInstitutionInfo
import com.dorvarex.lib.config.gkfwtc.utils.updateUserInfo
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class PersonalCenterAvaterPresenter :
    BaseLifecycleMvpPresenter<PersonalCenterAvaterContract.IPersonalCenterAvaterView>() {
    var mModel: PersonalCenterAvaterMode = PersonalCenterAvaterMode()
    /**
     * A separate model used only by the institution refresh, which fetches all users rather than
     * just the current one.
     */
    private val iSplashModel: SplashGkfwtcContract.ISplashModel = SplashGkfwtcModel()

    fun modifyAvatar(file: File) {

        // 创建 RequestBody，用于封装构建RequestBody
        val requestFile =
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        // MultipartBody.Part，和后端约定好的Key为file
        val fd = MultipartBody.Part.createFormData("file", file.getName(), requestFile)
        // The Response<Void> body is ignored. Reaching onSuccess is enough to trigger the profile
        // reload, which passes the same file on to the view.
        mModel.modifyAvatar(
            fd,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Response<Void>> {
                override fun onSuccess(t: Response<Void>?) {
                    getUsersMe(file)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // Order matters: a network failure wins even if error text exists, and a null
                    // error otherwise falls back to the generic server message.
                    val errMsg = if (isNetWork) {
                        BaseApplication.getContext().getString(R.string.net_broken)
                    } else if (error == null) {
                        BaseApplication.getContext().getString(R.string.net_server_broken)
                    } else {
                        error
                    }
                    MyToastUtil.show(errMsg)
                }
            })
        )
    }

    /**
     * 修改协会头像
     */
    fun modifyInstitutionAvatar(file: File) {
        // Built the same way as in modifyAvatar, so the server sees the same field name and JPEG
        // type.
        val requestFile =
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        // MultipartBody.Part，和后端约定好的Key为file
        val fd = MultipartBody.Part.createFormData("file", file.getName(), requestFile)
        mModel.modifyInstitutionAvatar(
            fd,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Response<Void>> {
                override fun onSuccess(t: Response<Void>?) {
                    // Unlike the user path, no file is passed on; the view gets only the avatar
                    // value of the matching institution record.
                    getInstitutionUsersMe()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    val errMsg = if (isNetWork) {
                        BaseApplication.getContext().getString(R.string.net_broken)
                    } else if (error == null) {
                        BaseApplication.getContext().getString(R.string.net_server_broken)
                    } else {
                        error
                    }
                    MyToastUtil.show(errMsg)
                }
            })
        )
    }

    /**
     * Fetches every user and picks the institution account by comparing each record's username
     * with GkLoginUtils.getInstitutionUName().
     */
    private fun getInstitutionUsersMe() {
        iSplashModel.getUsersAll(
            OnSuccessAndFaultObserver(object : OnLoadDataListener<ArrayList<GkfwtcUserBean>> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    view?.cancelLoadDialog()
                    val errMsg = if (isNetWork) {
                        BaseApplication.getContext().getString(R.string.net_broken)
                    } else if (error == null) {
                        BaseApplication.getContext().getString(R.string.net_server_broken)
                    } else {
                        error
                    }
                    MyToastUtil.show(errMsg)
                }

                override fun onSuccess(t: ArrayList<GkfwtcUserBean>?) {
                    mView?.cancelLoadDialog()
                    t?.let {
                        val institutionUName = GkLoginUtils.getInstitutionUName()
                        val tag = institutionUName
                        // With no stored institution name nothing is matched. The dialog still
                        // closes, but neither the view nor the stored info is updated and no toast
                        // appears.
                        if (!TextUtils.isEmpty(institutionUName)) {
                            for (bean in it) {
                                //赋值更新头像
                                if (bean.institution && tag == bean.username) {
                                    updateInstitutionInfo(bean)
                                    mView?.uploadImageSuccess(null, bean.avatar)
                                    MyToastUtil.show("头像更换成功")
                                }
                            }
                        }
                    }
                }
            }
            )
        )
    }

    /**
     * file may be null; it is only passed through to uploadImageSuccess together with the fetched
     * avatar.
     */
    private fun getUsersMe(file: File?) {
        mModel.getUsersMe(
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcUserBean> {
                override fun onSuccess(gkfwtcUserBean: GkfwtcUserBean?) {
                    mView?.cancelLoadDialog()
                    // The bean is not null-checked here. It goes to updateUserInfo as is, and the
                    // view receives a null avatar if the bean is missing.
                    updateUserInfo(gkfwtcUserBean)
                    mView?.uploadImageSuccess(file, gkfwtcUserBean?.avatar)
                    MyToastUtil.show("头像更换成功")
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    view?.cancelLoadDialog()
                    val errMsg = if (isNetWork) {
                        BaseApplication.getContext().getString(R.string.net_broken)
                    } else if (error == null) {
                        BaseApplication.getContext().getString(R.string.net_server_broken)
                    } else {
                        error
                    }
                    MyToastUtil.show(errMsg)
                }
            })
        )
    }
}
