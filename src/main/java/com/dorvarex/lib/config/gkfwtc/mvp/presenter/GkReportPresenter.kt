/*
 * Backs a report screen. It reads the report config type and source ID from the launch Bundle,
 * loads the reason list for that type and keeps the reason the user picks. It then loads that
 * reason's details, uploads the chosen images and submits the report. Calls depend on order:
 * handleBundleExtras must run before getApiReason, which returns early on an empty config type,
 * and updateSelectReason must run before getApiCorDetail. Every request is passed to addDispose,
 * and results reach the view through the mView callbacks.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportAddBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportCorBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportImgBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportReasonBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkReportContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkReportModel
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkfwtcReportImgAdapter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import java.io.File

class GkReportPresenter : BaseLifecycleMvpPresenter<GkReportContract.IGkReportView>() {
    private var mReportModel = GkReportModel()

    // 举报配置类型
    private var mConfType = ""

    // 举报源ID
    private var mBusinessId = ""

    // 选中的举报原因
    private var mSelectReason: GkfwtcReportReasonBean? = null

    // 当前页码
    var currPage = 0
        private set

    /**
     * Missing keys fall back to empty strings, so later checks see "" rather than null.
     */
    fun handleBundleExtras(extras: Bundle) {
        mConfType = extras.getString("confType", "")
        mBusinessId = extras.getString("businessId", "")
    }

    fun getBusinessId(): String = mBusinessId

    /**
     * Only config type "0" maps to a business type. Any other value, including the empty default,
     * yields an empty string.
     */
    fun getBusinessType(): String = if ("0" == mConfType) {
        "WORKS_TIPOFF"
    } else ""

    /**
     * currPage can only be read from outside, so this is the one way to change it.
     */
    fun updateCurrPage(page: Int) {
        currPage = page
    }

    val selectReason: GkfwtcReportReasonBean?
        get() = mSelectReason

    fun updateSelectReason(bean: GkfwtcReportReasonBean) {
        mSelectReason = bean
    }

    fun getApiReason() {
        if (TextUtils.isEmpty(mConfType)) {
            return
        }
        mView?.showLoading()
        addDispose(mReportModel.getReportCase(mConfType, OnSuccessAndFaultObserver(object :
            OnLoadDataListener<ArrayList<GkfwtcReportReasonBean>> {
            override fun onSuccess(t: ArrayList<GkfwtcReportReasonBean>?) {
                mView?.cancelLoadDialog()
                mView?.getApiReasonResult(t, false)
            }

            // Network failures are handed to the view with a null list and true, so it can show
            // its own error state. Other failures only show a toast.
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (isNetWork) {
                    mView?.getApiReasonResult(null, true)
                } else {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        })))
    }

    fun getApiCorDetail() {
        // TextUtils.isEmpty treats null as empty, so this returns both when no reason is selected
        // and when the ID is blank. That keeps the !! below from throwing.
        if (TextUtils.isEmpty(mSelectReason?.ID)) {
            MyToastUtil.show("数据异常")
            return
        }
        mView?.showLoading()
        addDispose(mReportModel.getCorDetail(mSelectReason?.ID!!, OnSuccessAndFaultObserver(object :
            OnLoadDataListener<GkfwtcReportCorBean> {
            override fun onSuccess(t: GkfwtcReportCorBean?) {
                mView?.cancelLoadDialog()
                if (t == null) {
                    MyToastUtil.show("数据异常")
                } else {
                    mView?.getApiCorResult(t)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * 依次上传选中的图片
     */
    fun doUploadMedias(medias: List<LocalMedia>) {
        mView?.showLoading()
        val result = ArrayList<GkfwtcReportImgBean>()
        realUpload(medias, result, 0)
    }

    /**
     * Uploads medias[index] and then recurses with index + 1, so images go up one at a time. The
     * result list keeps the input order, with exactly one bean per media. A failed image never
     * stops the chain. Example: with three images where the second file is missing and the others
     * upload, the states are 1, -1, 1. An empty list reaches the end case at once and delivers an
     * empty result.
     */
    private fun realUpload(medias: List<LocalMedia>, result: ArrayList<GkfwtcReportImgBean>, index: Int) {
        // This is the end case. The loading dialog opened by doUploadMedias is closed only here,
        // after the last image.
        if (medias.size == index) {
            mView?.cancelLoadDialog()
            mView?.uploadImgResult(result)
        } else {
            val imgBean = GkfwtcReportImgBean()
            imgBean.id = GkfwtcReportImgAdapter.getAutoUniqueId()
            imgBean.type = 0
            val mediaPath = MyMediaSelector.getInstance().getImagePath(medias[index])
            imgBean.localPath = mediaPath
            val file = File(imgBean.localPath ?: "")
            // A missing file is marked -1, and the chain moves on synchronously without sending
            // any request.
            if (!file.exists()) {
                imgBean.state = -1
                result.add(imgBean)
                realUpload(medias, result, index + 1)
            } else {
                addDispose(mReportModel.uploadImage(file, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<PublicUpImgResponse> {
                    override fun onSuccess(t: PublicUpImgResponse?) {
                        // A reply without a url is treated as a failed upload even though the
                        // request itself succeeded.
                        if (t?.url != null) {
                            imgBean.remoteUrl = t.url
                            imgBean.state = 1
                        } else {
                            imgBean.state = -1
                        }
                        result.add(imgBean)
                        realUpload(medias, result, index + 1)
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        imgBean.state = -1
                        result.add(imgBean)
                        realUpload(medias, result, index + 1)
                    }
                })))
            }
        }
    }

    /**
     * 重新上传图片
     */
    fun reUploadMedia(bean: GkfwtcReportImgBean) {
        val file = File(bean.localPath ?: "")
        if (!file.exists()) {
            MyToastUtil.show("文件不存在")
        } else {
            mView?.showLoading()
            addDispose(mReportModel.uploadImage(file, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<PublicUpImgResponse> {
                override fun onSuccess(t: PublicUpImgResponse?) {
                    mView?.cancelLoadDialog()
                    if (t?.url != null) {
                        bean.remoteUrl = t.url
                        bean.state = 1
                    } else {
                        bean.state = -1
                    }
                    mView?.reUploadImgResult(bean)
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show("上传失败")
                }
            })))
        }
    }

    /**
     * 提交举报
     */
    fun doApiConfAdd(addBean: GkfwtcReportAddBean) {
        mView?.showLoading()
        addDispose(mReportModel.postReportAdd(addBean, OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.postConfAddSuccess()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

}
