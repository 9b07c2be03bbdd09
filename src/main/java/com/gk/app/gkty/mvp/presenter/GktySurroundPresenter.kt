/*
 * Drives a surround screen: it loads the category tabs for a project, pages through the entries of
 * the chosen category near a latitude and longitude, and checks the merchant's status before
 * opening a QR scanner or store management. handleBundleExtras reads the project type, the project
 * uid and the becoingAgent flag from the launching Bundle, and the project type also feeds
 * getTranStr. getTabList and getMerchantProCheck show a loading state that both of their callbacks
 * dismiss, while getSurroundList reports through hideRefresh instead. mPage is the shared paging
 * cursor, and it changes only when a list response arrives.
 */
package com.gk.app.gkty.mvp.presenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.rce.kit.agk.util.skipToStoreManage
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity
import cn.rongcloud.rce.lib.bean.MerchantProCheckInfo
import com.gk.app.gkty.bean.GktySurroundResult
import com.gk.app.gkty.bean.GktySurroundTitleResult
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktySurroundContract
import com.gk.app.gkty.mvp.model.GktySurroundModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktySurroundPresenter : BaseLifecycleMvpPresenter<GktySurroundContract.GktySurroundView>() {

    private val mModel = GktySurroundModel()
    /**
     * Number of the last surround page loaded. A refresh resets it to 1 and each load-more
     * response advances it.
     */
    private var mPage = 1
    private val mPageSize = 15
    /**
     * -1 is kept when the Bundle has no project type.
     */
    private var mProjectType: Int = -1
    val projectType: Int
        get() = mProjectType
    var becoingAgent = false
        private set

    var projectUid: String = ""
        private set

    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        projectUid = extras.getString(GktyConstants.PROJECT_UID, "")
        becoingAgent=extras.getBoolean("becoingAgent");
    }

    fun getTranStr(source: String): String {
        // Replaces every occurrence of TRAN_TXT_TAG with the name for the current project type,
        // matching case exactly.
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType), false)
    }


    fun getTabList(projectUid: String) {

        mView?.showLoading()
        addDispose(mModel.getTabList(projectUid,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktySurroundTitleResult>>> {

            override fun onSuccess(t: BaseRceResponse<ArrayList<GktySurroundTitleResult>>?) {

                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    // A non-empty list clears the empty state (0) and shows the titles. A null or
                    // empty list shows the empty state (1) and passes an empty list so the tabs
                    // are cleared. A non-success response only dismisses loading.
                    if (!t.model.isNullOrEmpty()) {
                        mView?.showDataNullView(0)
                        mView?.leftTitle(t.model)
                    } else {
                        mView?.showDataNullView(1)
                        mView?.leftTitle(arrayListOf())
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.showDataNullView(1)
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })))

    }


    fun getSurroundList(isRefresh: Boolean, projectUid: String, categoryId: String, latitude: String, longitude: String) {
        // A refresh asks for page 1 and a load-more asks for mPage + 1. For example, after pages 1
        // and 2 have loaded, mPage is 2, so the next request is for page 3. Each request asks for
        // 10 items.
        addDispose(mModel.getSurroundList(projectUid, categoryId, if (isRefresh) 1 else mPage + 1, 10, latitude, longitude, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktySurroundResult>> {
            override fun onSuccess(t: BaseRceResponse<GktySurroundResult>?) {
                mView?.hideRefresh(true)
                // The cursor moves on every onSuccess, including when isSuccess is false.
                if (isRefresh) {
                    mPage = 1
                } else {
                    mPage += 1
                }
                if (t?.isSuccess == true) {
                    // A successful response with a null model leaves the list unchanged.
                    t.model?.let {
                        mView?.getSurroundSuccess(it, isRefresh)
                    }

                } else {
                    //加载数据失败的时候，显示错误弹窗
                    mView?.showDataErrorDialog(t?.message)

                }

            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                // mPage stays the same here, so a retry asks for the same page again.
                mView?.hideRefresh(false)
                mView?.showDataErrorDialog("初始化数据失败，请检查网络后重试")
            }

        })))
    }

    fun getMerchantProCheck(activity: Activity,projectUid:String?){
        mView?.showLoading()
        addDispose(mModel.getMerchantProCheck(projectUid, OnSuccessAndFaultObserver(
            object :OnLoadDataListener<MerchantProCheckInfo>{
                override fun onSuccess(t: MerchantProCheckInfo?) {
                    mView?.cancelLoadDialog()
                    t?.let {
                        // Status 0 asks for camera and storage permissions and then opens
                        // CaptureActivity. Any other status goes to store management. A null
                        // result only dismisses the loading dialog.
                        if (it.status==0){
                            checkAndRequestPermission(activity,{
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        CaptureActivity::class.java
                                    )
                                )
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)


                        }else{
                            skipToStoreManage()
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                }

            })))
    }
}
