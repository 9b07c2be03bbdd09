/*
 * Drives a create-or-edit form for an institution. It reads the mode and the id from the launching
 * Bundle, loads the institution types and, when editing, the existing record. It also uploads
 * chosen images and submits the form through post or update. Every request follows the same
 * pattern: show loading, pass an observer to the model, register it with addDispose, then cancel
 * the loading dialog in both callbacks before reporting. handleBundleExtras must run before
 * getInstitutionDetail, because mid is only set there. The view decides between postInstitution
 * and updateInstitution, using getIsCreate.
 */
package com.gk.app.mine.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.bean.MineInstitutionTypeData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineInstitutionEnterContract
import com.gk.app.mine.mvp.model.MineInstitutionEnterModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import java.io.File
import java.util.HashMap

class MineInstitutionEnterPresenter : BaseLifecycleMvpPresenter<MineInstitutionEnterContract.IMineInstitutionEnterView>() {

    private val mModel = MineInstitutionEnterModel()

    /**
     * true means a new record. It stays true when the Bundle carries no "isCreate" flag.
     */
    private var isCreate = true

    /**
     * Stays empty until handleBundleExtras reads "mid". getInstitutionDetail sends it unchecked.
     */
    private var mid: String = ""

    fun getIsCreate(): Boolean {
        return isCreate
    }

    fun getId(): String {
        return mid
    }

    fun handleBundleExtras(extras: Bundle) {
        //新建：true，编辑：false
        isCreate = extras.getBoolean("isCreate", true)
        mid = extras.getString("mid", "")
    }

    /**
     * 图片上传成功后把宽高、本地路径和云端的访问路径都返回出去
     * @param width 图片的宽
     * @param height 图片的高
     * @param localUrl 本地图片的路径
     * @param uploadNeedUrl 需要上传的图片路径
     */
    fun uploadImg(width: Int, height: Int, localUrl: String?, uploadNeedUrl: String?) {
        // TextUtils.isEmpty catches both null and "". The method then returns before a File is
        // built or the loading dialog is shown.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val file = File(uploadNeedUrl)
        mView.showLoading()
        // The file is always sent with the fixed type "image/jpeg", whatever its actual format.
        addDispose(
            mModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        // Only ossUrl is taken from the result; width, height and localUrl pass
                        // through unchanged so the view can pair the remote URL with its local
                        // image. If the result or its ossUrl is null, the dialog closes but the
                        // view gets no callback.
                        t?.let {
                            it.ossUrl?.let {
                                mView?.imgSuccess(width, height, localUrl, it)
                            }
                        }
                    }

                    // This failure path uses showNetWorkDefaultMsg, while the list, post and
                    // update requests use showNetWorkMsg.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }),
                file, "image/jpeg"
            )
        )
    }

    fun getInstitutionTypeList(){
        mView?.showLoading()
        addDispose(
            mModel.getInstitutionTypeList(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<MutableList<MineInstitutionTypeData>>> {
                override fun onSuccess(t: BaseGkfwtcResponse<MutableList<MineInstitutionTypeData>>?) {
                    mView?.cancelLoadDialog()
                    // Success means code equals 200 exactly, with no isSuccess() call. A null
                    // response falls to the else branch and toasts an empty string.
                    if (t?.code == 200) {
                        // The model is passed on as it is, so the view may receive a null list.
                        mView.getInstitutionTypeListSuccess(t.model)
                    } else {
                        MyToastUtil.show(t?.message ?: "")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }
            }))
        )
    }

    /**
     * The map is the form payload built by the view; the presenter forwards it to the model
     * without changes.
     */
    fun postInstitution(map:HashMap<String,Any>){
        mView?.showLoading()
        addDispose(
            mModel.postInstitution(map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.code == 200) {
                            mView.postInstitutionSuccess()
                        } else {
                            MyToastUtil.show(t?.message ?: "")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }
                }))
        )
    }

    /**
     * Uses the same code-200 check and toast handling as postInstitution; only the model call and
     * the view callback differ.
     */
    fun updateInstitution(map:HashMap<String,Any>){
        mView?.showLoading()
        addDispose(
            mModel.updateInstitution(map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.code == 200) {
                            mView.updateInstitutionSuccess()
                        } else {
                            MyToastUtil.show(t?.message ?: "")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }
                }))
        )
    }

    fun getInstitutionDetail(){
        mView?.showLoading()
        addDispose(
            mModel.getInstitutionDetail(mid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<MineInstitutionData>> {
                // No response code is checked here. Any non-null response with a model reaches the
                // view, and a null model is dropped without a message.
                override fun onSuccess(t: BaseGkfwtcResponse<MineInstitutionData>?) {
                    mView?.cancelLoadDialog()
                    t?.let {
                        it.model?.let {
                            mView?.getInstitutionDetailSuccess(it)
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }
}
