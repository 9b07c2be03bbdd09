/*
 * Drives the join-project screen: it reads a project type from the launch bundle, loads region
 * data, uploads picked media files one by one, submits user info, checks whether the user is
 * already in a project and loads role join settings and plot lists. Each request shows the view's
 * loading dialog, is registered through addDispose, and then dismisses the dialog and either
 * reports to the view or shows a toast. userExistProject leads into getOpUserComplementInfo on
 * success, so the dialog stays up across both requests. getProjectType returns -1 until
 * handleBundleExtras has run with a bundle holding the type key.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyConsumerBean
import com.gk.app.gkty.mvp.bean.GktyConsumerResponse
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.contract.GktyJoinProjectContract
import com.gk.app.gkty.mvp.model.GktyJoinProjectModel
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.mvp.bean.UploadMediaBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import java.io.File

class GktyJoinProjectPresenter : BaseLifecycleMvpPresenter<GktyJoinProjectContract.IGktyJoinProjectView>() {
    /**
     * -1 means no type is known; it stays -1 if the bundle lacks the key.
     */
    private var mProjectType = -1
    val mModel = GktyJoinProjectModel()

    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * pid is handed to the model and may be null; type is not sent with the request but is passed
     * back with the result, so the view can tell calls apart.
     */
    fun getCityInfo(
        pid: Int?,
        type: Int
    ) {
        mView?.showLoading()
        addDispose(
            mModel.getLawyerCity(pid).subscribe({ response ->
                mView?.cancelLoadDialog()
                // Only code 10000 counts as success; a null model and any other code show the same
                // toast.
                if (response.code == 10000) {
                    if (response.model != null) {
                        val model: AddressSelectBean? = response.model
                        mView?.loadAddressSuccelss(model!!, type)
                    } else {
                        MyToastUtil.show("地区信息获取失败")
                    }
                } else {
                    MyToastUtil.show("地区信息获取失败")
                }
            }) { e ->
                mView?.cancelLoadDialog()
                // Any error in the stream gets the same generic network toast, whatever its cause.
                MyToastUtil.show("网络异常，请重试")
            })
    }

    fun doUploadMedias(
        medias: MutableList<LocalMedia?>,
        from: Int
    ) {
        mView?.showLoading()
        // Starts the recursion at index 0 with an empty list; the dialog shown here is dismissed
        // only when the recursion reaches the end of medias.
        realUpload(medias, ArrayList<UploadMediaBean>(), 0, from)
    }

    // Uploads the medias one after another; failed or missing files are skipped.
    private fun realUpload(
        medias: MutableList<LocalMedia?>,
        list: ArrayList<UploadMediaBean>,
        index: Int,
        from: Int
    ) {
        // Ends the recursion: with an empty medias list the view gets an empty result at once.
        // With 3 medias where the second file is missing, index goes 0, 1, 2, 3 and the view gets
        // at most 2 entries.
        if (medias.size == index) {
            mView?.cancelLoadDialog()
            mView?.uploadImgResult(list, from)
        } else {
            val path = MyMediaSelector.getInstance().getImagePath(medias.get(index))
            // A null path becomes File(""), which does not exist, so that entry is skipped instead
            // of throwing.
            val file = File(path ?: "")
            if (!file.exists()) {
                realUpload(medias, list, index + 1, from)
            } else {
                addDispose(mModel.uploadImage(file,
                    OnGkfwtcWithResponseObserver<PublicUpImgResponse>(object :
                        OnLoadDataListener<PublicUpImgResponse> {
                        override fun onSuccess(t: PublicUpImgResponse?) {
                            val url = t?.url
                            // An entry is added only when the server returns a url, so the result
                            // can be shorter than medias and its positions need not match the
                            // input positions.
                            if (url != null) {
                                list.add(
                                    UploadMediaBean(
                                        path!!,
                                        url
                                    )
                                )
                            }
                            // The next upload starts only from inside this callback, so uploads
                            // run strictly one after another and the result keeps the order of
                            // medias.
                            realUpload(medias, list, index + 1, from)
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            // A failed upload shows no toast; the caller only sees a shorter list.
                            realUpload(medias, list, index + 1, from)
                        }
                    })))
            }
        }
    }

    fun consumer(bean: GktyConsumerBean) {
        mView?.showLoading()
        addDispose(mModel.consumer(bean,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyConsumerResponse>>(
                object :
                    OnLoadDataListener<BaseRceResponse<GktyConsumerResponse>> {
                    override fun onSuccess(result: BaseRceResponse<GktyConsumerResponse>?) {
                        mView?.cancelLoadDialog()
                        // Comparing with true also sends a null result into the else branch, which
                        // then falls back to the net_server_broken string.
                        if (result?.isSuccess() == true) {
                            mView.consumerSuccess(result!!.model)
                        } else {
                            val msg = result?.message
                                ?: BaseApplication.getContext()
                                    .getString(R.string.net_server_broken);
                            MyToastUtil.show(msg)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })))
    }

    /**
     * roleUid is not used by this request; it is only passed on to getOpUserComplementInfo.
     */
    fun userExistProject(projectUid: String, roleUid: String?) {
        mView?.showLoading()
        addDispose(mModel.userExistProject(projectUid, OnGkfwtcWithRawResponseObserver<BaseRceResponse<GkRTCExistProject>>(
            object :
                OnLoadDataListener<BaseRceResponse<GkRTCExistProject>> {
                override fun onSuccess(result: BaseRceResponse<GkRTCExistProject>?) {
                    // The dialog is left open here because getOpUserComplementInfo shows it again
                    // and dismisses it when it finishes. The follow-up call runs even when the
                    // model is null.
                    if (result?.isSuccess() == true) {
                        result.model?.let { mView.userExistProjectSuccess(it) }
                        getOpUserComplementInfo(projectUid, roleUid)
                    } else {
                        // code 16005 is handled the same way as a success
                        if (result?.code == 16005) {
                            result.model?.let { mView.userExistProjectSuccess(it) }
                            getOpUserComplementInfo(projectUid, roleUid)
                        } else {
                            // This is the only non-success path here that dismisses the dialog
                            // itself, since no follow-up request runs.
                            mView?.cancelLoadDialog()
                            val msg = result?.message
                                ?: BaseApplication.getContext()
                                    .getString(R.string.net_server_broken);
                            MyToastUtil.show(msg)
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })))
    }

    /**
     * Success goes to the same consumerSuccess callback as consumer. On failure the raw error
     * string is toasted instead of the network default message.
     */
    fun saveOpUserInfo(complementBean: GktyConsumerBean) {
        mView?.showLoading()
        addDispose(mModel.saveOpUserInfo(complementBean,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyConsumerResponse>>(
                object :
                    OnLoadDataListener<BaseRceResponse<GktyConsumerResponse>> {
                    // The parameter is declared non-null here, unlike the nullable result in the
                    // other listeners.
                    override fun onSuccess(t: BaseRceResponse<GktyConsumerResponse>) {
                        mView?.cancelLoadDialog()
                        if (t.isSuccess) {
                            mView?.consumerSuccess(t.model)
                        } else {
                            // The server message is shown as it comes, with no fallback text when
                            // it is null.
                            MyToastUtil.show(t.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show(error)
                    }
                })))
    }

    /**
     * Runs as the second step of userExistProject and can also be called on its own; the model
     * gets both uids as given, null included.
     */
    fun getOpUserComplementInfo(projectUid: String?, roleUid: String?) {
        mView?.showLoading()
        addDispose(mModel.getOpUserComplementInfo(projectUid, roleUid,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>>>(
                object :
                    OnLoadDataListener<BaseRceResponse<ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>>> {
                    override fun onSuccess(result: BaseRceResponse<ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>>?) {
                        mView?.cancelLoadDialog()
                        if (result?.isSuccess() == true) {
                            // On success the view gets the list of role join settings from the
                            // response model.
                            mView.getOpUserComplementInfoSuccess(result!!.model)
                        } else {
                            val msg = result?.message
                                ?: BaseApplication.getContext()
                                    .getString(R.string.net_server_broken);
                            MyToastUtil.show(msg)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })))
    }

    fun getPlotList(
        projectUid: String,
        parentUid: String,
        type: Int
    ) {
        mView?.showLoading()
        // OnSuccessAndFaultObserver hands the listener the unwrapped list rather than a
        // BaseRceResponse, so no response code is checked here.
        addDispose(mModel.getPlotList(projectUid, parentUid,
            OnSuccessAndFaultObserver<ArrayList<GktyPlotListBean>>(
                object :
                    OnLoadDataListener<ArrayList<GktyPlotListBean>> {
                    override fun onSuccess(result: ArrayList<GktyPlotListBean>?) {
                        mView?.cancelLoadDialog()
                        // A null list only dismisses the dialog; the view gets no callback and no
                        // toast is shown.
                        if (result != null) {
                            // type is not sent with the request; it is passed back unchanged so
                            // the view can match the list to the call that asked for it.
                            mView.getPlotListSuccess(result, type)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })))
    }
}
