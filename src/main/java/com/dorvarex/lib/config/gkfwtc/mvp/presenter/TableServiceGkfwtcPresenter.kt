/*
 * Feeds the home page's light-app area: the user's app list, feed records, shortcut deletion, and
 * the family-phone call record and sign-in, each fetched through TableServiceGkfwtcModel and
 * passed to the attached IServiceView. getHomeMineApp either fetches the app list from the server
 * and caches it through AppStoreHelper, or reads that cache back. Both server branches append a
 * trailing more entry. The Rx subscriptions from getHomeMineApp and deleteProjectShortCut are
 * registered with addDispose; the other requests hand their observers straight to the model. Every
 * method that calls showLoading closes the dialog in each of its callbacks.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.util.Log
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataData
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableServiceGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.TableServiceGkfwtcModel
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.ui.helper.AppStoreHelper
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.utils.isPrisonUser
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

/**
 * 首页-轻应用
 */
class TableServiceGkfwtcPresenter : BaseLifecycleMvpPresenter<TableServiceGkfwtcContract.IServiceView>() {

    /**
     * One model instance, shared by every request in this presenter.
     */
    private var iServiceModel = TableServiceGkfwtcModel()


    /**
     * 获取我的应用，fromServer 为 true 时从后台获取，否则读取本地缓存
     */
    fun getHomeMineApp(fromServer: Boolean) {
        if (fromServer) {
            // Both flags are sent as 1 or 0: 1 for a prison user, and 1 when getAddressOutXjState
            // returns false.
            val prisonUser = if (isPrisonUser()) 1 else 0
            val inXjFlag = if (!GkLoginUtils.getAddressOutXjState()) 1 else 0
            mView?.showLoading()
            addDispose(iServiceModel.getAllApp(prisonUser, inXjFlag)?.subscribe(
                {
                    mView?.cancelLoadDialog()
                    // A null or empty result clears the cache by saving null, and the view still
                    // gets a list holding only the more entry.
                    if (it.isNullOrEmpty()) {
                        AppStoreHelper.saveMineApp(null)
                        val data = arrayListOf<ServiceModuleEntity>()
                        data.add(AppStoreHelper.getMoreEntity(allApp = null))
                        mView?.showHomeMineApps(data)
                    } else {
                        // The list is cached as received, before filterApp runs and before the
                        // more entry is added.
                        AppStoreHelper.saveMineApp(it)
                        val data = filterApp(it)
                        val moreEntity = AppStoreHelper.getMoreEntity(allApp = null)
                        // Appended last, so in this branch the more entry always ends the list the
                        // view shows.
                        data.add(moreEntity)
                        mView?.showHomeMineApps(data)
                    }
                },
                {
                    // On error only the dialog is closed; the view keeps whatever list it showed
                    // before.
                    mView?.cancelLoadDialog()
                }
            ))
        } else {
            // Cached path: no request and no loading dialog, and the list goes to the view without
            // filterApp and with no more entry added here.
            val data = AppStoreHelper.getMineAppLocal()
            mView?.showHomeMineApps(data)
        }
    }

    /**
     * Synchronous variant that returns the cached list after filterApp instead of pushing it to
     * the view.
     */
    fun getHomeMineAppLocal(): ArrayList<ServiceModuleEntity> {
        val data = AppStoreHelper.getMineAppLocal()
        return  filterApp(data)
    }

    fun refFxDataList() {
        val params = HashMap<String, String>()
        // Asks for a page of five records; timestamp and firstTimestamp come from two separate
        // clock reads, so they may differ by a millisecond.
        params["pageSize"] = "5"
        params["timestamp"] = System.currentTimeMillis().toString()
        params["firstTimestamp"] = System.currentTimeMillis().toString()
        iServiceModel.getFxData(
            OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<PersonalFxDataData>() {
                    override fun onSuccess(t: PersonalFxDataData?, msg: String?) {
                        if (t == null) {
                            return
                        }
                        // A non-empty page first resets the view to page 1; a missing or empty
                        // page loads an empty list, which replaces any older records in the view.
                        if (t?.page?.records?.isNullOrEmpty() == false) {
                            mView?.firstPageNo(1)
                            mView?.loadFxData(t?.page?.records)
                        } else {
                            mView?.loadFxData(emptyList())
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                    }
                }
            ), params)
    }



    private fun filterApp(list: ArrayList<ServiceModuleEntity>): ArrayList<ServiceModuleEntity> {
        return list
    }

    fun deleteProjectShortCut(bean: ServiceModuleEntity) {
        mView?.showLoading()
        // Action code 2 is sent with the project uid; a missing shortBean or uid is sent as the
        // text "null".
        addDispose(
            iServiceModel.addProjectShortCut(
                bean.shortBean?.projectUid.toString(),
                2,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<String>> {

                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        // Only code 10000 removes the shortcut from the view; any other code just
                        // closes the dialog, with no message.
                        if (t.code == 10000) {
                            mView?.deleteProjectShortCut(bean)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                    }

                })
            )
        )
    }

    fun getCallRecord() {
        // Not logged in means no request at all, so the view keeps its earlier sign data.
        if (!isAppLogin()) {
            return
        }
        iServiceModel.getCallRecord(
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<FamilyPhoneRemindData>> {

                override fun onSuccess(t: BaseGkfwtcResponse<FamilyPhoneRemindData>?) {
                    mView?.cancelLoadDialog()
                    // Success needs both isSuccess and a non-null model; otherwise the server
                    // message is only logged, with no toast.
                    if (t?.isSuccess() == true && t.getModel() != null) {
                        val model = t.getModel()!!
                        mView?.showSignData(model)
                    } else {
                        Log.v("getCallRecord", "getCallRecord: ${t?.getMessage()}")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                }

            })
        )
    }

    fun familyPhoneSignIn(uid: String) {
        mView?.showLoading()
        iServiceModel.familyPhoneSignIn(
            uid, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {

                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    // A successful response without a model is still treated as a failure and
                    // shows the server message, or the fallback text when that message is null.
                    if (t?.isSuccess() == true && t.getModel() != null) {
                        MyToastUtil.show("签到成功")
                        mView?.signSuccess()
                    } else {
                        MyToastUtil.show(t?.getMessage() ?: "签到失败")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            })
        )
    }

}
