/*
 * Backs a screen where a user enters personal and housing details to join a project.
 * handleBundleExtras stores the project type and uid from the launching bundle, and addConsumer
 * later sends that uid, so it must be called first. Property images are uploaded one after another
 * through a recursive chain, and the view receives the remote URLs. These URLs are then passed
 * back into addConsumer. Branch lists and retained roles are loaded for the view's pickers. Every
 * request shows the loading dialog and closes it on both success and failure.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyRetainedRoleBean
import com.gk.app.gkty.mvp.bean.GktySelectCommunityBean
import com.gk.app.gkty.mvp.contract.GktyInputUserInfoContract
import com.gk.app.gkty.mvp.model.GktyJoinProjectModel
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.platform.mvp.bean.UploadMediaBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import java.io.File

class GktyInputUserInfoPresenter : BaseLifecycleMvpPresenter<GktyInputUserInfoContract.IGktyInputUserInfoView>() {
    val mModel = GktyJoinProjectModel()

    /**
     * Stays -1 until handleBundleExtras runs, and also stays -1 when the bundle lacks the type
     * key.
     */
    private var mProjectType = -1
    /**
     * Empty until handleBundleExtras runs; addConsumer sends whatever value is here.
     */
    var mProjectUid = ""

    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mProjectUid = extras.getString("projectUid", "")
    }

    /**
     * Starts the chain at index 0 with an empty result list; the loading dialog stays open until
     * the last media is handled.
     */
    fun doUploadMedias(medias: MutableList<LocalMedia>, from: Int) {
        mView?.showLoading()
        realUpload(medias, arrayListOf(), 0, from)
    }

    // Uploads the medias one by one, skipping missing files and failed uploads
    private fun realUpload(
        medias: MutableList<LocalMedia>,
        uploadMedias: ArrayList<UploadMediaBean>,
        index: Int,
        from: Int
    ) {
        // Base case: the result may be shorter than medias. For 3 medias where the second file is
        // missing, the view receives 2 entries. The from value is passed back unchanged so the
        // caller can tell which request this result belongs to.
        if (medias.size == index) {
            mView?.cancelLoadDialog()
            mView?.uploadImgResult(uploadMedias, from)
            return
        }
        val path = MyMediaSelector.getInstance().getImagePath(medias[index])
        // A null path becomes File(""), which does not exist, so that media is skipped.
        val file = File(path ?: "")
        if (!file.exists()) {
            realUpload(medias, uploadMedias, index + 1, from)
            return
        }
        // The next upload starts only from inside this callback, so at most one upload is in
        // flight at a time.
        addDispose(
            mModel.uploadImage(
                file,
                OnGkfwtcWithResponseObserver(object :
                    OnLoadDataListener<PublicUpImgResponse> {
                    // A response without a URL is skipped like a failure, but the chain still
                    // moves on.
                    override fun onSuccess(data: PublicUpImgResponse?) {
                        data?.url?.let {
                            uploadMedias.add(UploadMediaBean(path, it))
                        }
                        realUpload(medias, uploadMedias, index + 1, from)
                    }

                    // A failed upload is not reported to the user; it is just left out of the
                    // result.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        realUpload(medias, uploadMedias, index + 1, from)
                    }
                })
            )
        )
    }

    fun addConsumer(
        gender: String,
        userName: String,
        phoneNumber: String,
        plot: String,
        buildingNo: String,
        cell: String,
        houseNumber: String,
        housePropertyList: ArrayList<UploadMediaBean>,
        roleUid: String
    ) {
        val map = HashMap<String, Any>()
        map["projectUid"] = mProjectUid
        map["phone"] = phoneNumber
        map["name"] = userName
        map["gender"] = gender
        map["community"] = plot
        map["buildNo"] = buildingNo
        map["buildUnit"] = cell
        map["houseNumber"] = houseNumber
        val uploadUrls = mutableListOf<String>()
        // return@forEach skips only the current entry, so beans without a remote URL are dropped.
        // For URLs a, null, c the request gets [a, c].
        housePropertyList.forEach {
            (it.remoteUrl ?: return@forEach).let {
                uploadUrls.add(it)
            }
        }
        map["propertyUrl"] = uploadUrls
        map["roleUid"] = roleUid
        mView?.showLoading()
        addDispose(
            mModel.addReserveUser(
                map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(data: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        // A null body or isSuccess false shows the server's message, or the
                        // net_server_broken string when that message is null.
                        if (data?.isSuccess == true) {
                            mView?.consumerSuccess()
                            MyToastUtil.show("操作成功")
                        } else {
                            MyToastUtil.show(
                                data?.message ?: BaseApplication.getContext()
                                    .getString(R.string.net_server_broken)
                            )
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * type is not sent to the server; it is only handed back to the view with the list so the view
     * can tell which level was requested.
     */
    fun getBranchList(type: Int, projectUid: String, parentUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getBranchList(
                projectUid,
                parentUid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<ArrayList<GktySelectCommunityBean>>> {
                    override fun onSuccess(data: BaseRceResponse<ArrayList<GktySelectCommunityBean>>?) {
                        mView?.cancelLoadDialog()
                        if (data?.isSuccess == true) {
                            // data is known to be non-null here, because isSuccess == true cannot
                            // hold on a null body.
                            val list = data.model
                            // An empty or null list shows a toast instead of calling the view, so
                            // the view never receives an empty branch list.
                            if (list.isNullOrEmpty()) {
                                MyToastUtil.show("暂未配置数据！")
                                return
                            }
                            mView?.getBranchList(type, list)
                        } else {
                            MyToastUtil.show(
                                data?.message ?: BaseApplication.getContext()
                                    .getString(R.string.net_server_broken)
                            )
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Follows the same pattern as getBranchList: an empty result shows a toast and the view is not
     * called.
     */
    fun getRetainedRoleList(projectUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getRetainedRoleList(
                projectUid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<ArrayList<GktyRetainedRoleBean>>> {
                    override fun onSuccess(data: BaseRceResponse<ArrayList<GktyRetainedRoleBean>>?) {
                        mView?.cancelLoadDialog()
                        if (data?.isSuccess == true) {
                            val result = data.model
                            if (result.isNullOrEmpty()) {
                                MyToastUtil.show("暂未配置数据！")
                                return
                            }
                            mView?.getRetainedRoleResult(result)
                        } else {
                            MyToastUtil.show(
                                data?.message ?: BaseApplication.getContext()
                                    .getString(R.string.net_server_broken)
                            )
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Returns -1 until handleBundleExtras has stored a value.
     */
    fun getProjectType() = mProjectType
}
