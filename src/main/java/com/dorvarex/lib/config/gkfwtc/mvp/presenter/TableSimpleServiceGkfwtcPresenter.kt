/*
 * Presenter for the simple service view: it loads a banner ad and a server module list through
 * TableServiceGkfwtcModel, builds a fixed local module list, fetches the family phone call record
 * and posts a family phone sign-in. Most network methods show loading, call the model with an
 * observer wrapping an OnLoadDataListener, then cancel loading in the callback and pass the result
 * to the view or show a toast. Every view call uses a safe call, so a null view makes it a no-op.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.util.Log

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AppAllEntity
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableSimpleServiceGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.TableServiceGkfwtcModel
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class TableSimpleServiceGkfwtcPresenter : BaseLifecycleMvpPresenter<TableSimpleServiceGkfwtcContract.ISimpleServiceView>() {
    /**
     * One model instance serves every request made by this presenter.
     */
    private val iServiceModel = TableServiceGkfwtcModel()

    fun getHomeBannerAdsInfo() {
        mView?.showLoading()
        // A stored id of 0, including the 0L fallback, means no jail id and is sent as null below.
        val jailId = MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0L)
        val adsId = "069dc5ea-faf0-11e9-8ab9-0242bbbb0011"
        val modelId = "069dc5ea-faf0-11e9-8ab9-0242aaaa0002"

        iServiceModel.getAdInfo(
            if (jailId == 0L) null else jailId,
            adsId,
            modelId,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcAdsBean> {
                override fun onSuccess(listData: GkfwtcAdsBean?) {
                    mView?.cancelLoadDialog()
                    // Any code other than 200, including a null response, still calls
                    // showHomeBannerAds, but with null, so the view hears back on both the success
                    // and failure paths.
                    if (listData?.code != 200) {
                        view?.showHomeBannerAds(null)
                        return
                    }
                    view?.showHomeBannerAds(listData)
                }

                // Failures are not toasted; the banner is just reported as absent.
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    view?.showHomeBannerAds(null)
                }
            })
        )
    }

    fun loadMinimalismModule() {
        mView?.showLoading()
        // Only this request is registered through addDispose, so the base presenter holds its
        // disposable.
        addDispose(
            iServiceModel.getMinimalismModuleList("prison.app",
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<AppAllEntity>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show(error)
                    }

                    override fun onSuccess(entity: BaseGkfwtcResponse<AppAllEntity>?) {
                        mView?.cancelLoadDialog()
                        // Only a non-null response with code 200 can update the view; otherwise
                        // the dialog is closed and nothing else happens.
                        if (entity != null && entity.code == 200) {
                            // A null or empty module list skips showHomeApps, so the view keeps
                            // whatever apps it already shows.
                            if (entity.model.jailModuleList.isNullOrEmpty()) return
                            mView?.showHomeApps(entity.model.jailModuleList)
                        }

                    }

                }))
        )
    }

    /**
     * Builds the module list locally with no request and no loading dialog, then hands it to the
     * view in insertion order.
     */
    fun getHomeApp() {
        val homeApps: ArrayList<ServiceModuleEntity> = arrayListOf()
        // 首页模块-可视电话
        homeApps.add(ServiceModuleEntity(4, 401, R.drawable.gkfwtc_icon_simple_service_ksdh, "",
            "可视电话", "app:/module/ksdh", 1, -1, "", 2, 0, null))
        // 首页模块-远程诊疗
        homeApps.add(ServiceModuleEntity(4, 408, R.drawable.gkfwtc_icon_simple_service_yczd, "",
            "远程诊疗", "app:/module/yczl", 1, -1, "", 1, 0, null))
        // 首页模块-亲情电话
        homeApps.add(ServiceModuleEntity(4, 406, R.drawable.gkfwtc_icon_simple_service_qqdh, "",
            "亲情电话", "app:/module/qqdhrz", 1, -1, "", 5, 0, null))

        homeApps.add(ServiceModuleEntity(4, 403, R.drawable.gkfwtc_icon_simple_service_xcts, "",
            "现场探视", "app:/module/xcts", 1, -1, "", 2, 0, null))

        homeApps.add(ServiceModuleEntity(4, 405, R.drawable.gkfwtc_icon_simple_service_ygjy, "",
            "阳光监狱", "app:/module/ygjy", 1, -1, "", 2, 0, null))

        homeApps.add(ServiceModuleEntity(4, 404, R.drawable.gkfwtc_icon_simple_service_qqdx, "",
            "亲情短信", "app:/module/gkdx", 1, -1, "", 1, 0, null))

        homeApps.add(ServiceModuleEntity(4, 402, R.drawable.gkfwtc_icon_simple_service_sqjz, "",
            "社区矫正", "app:/module/sqjz", 1, -1, "", 3, 0, null))

        // Unlike the entries above, which all pass 4 as the first argument, this one passes 5 and
        // the next passes 3.
        homeApps.add(ServiceModuleEntity(5, 502, R.drawable.gkfwtc_icon_simple_service_gyxx, "",
            "国语学习", "app:/module/gyxx", 1, -1, "", 1, 0, null))

        homeApps.add(ServiceModuleEntity(3, 311, R.drawable.gkfwtc_icon_simple_service_gkyx, "",
            "国科云信", "app:/module/yqq", 1, -1, "", 1, 0, null))
        mView?.showHomeApps(homeApps)

    }

    fun getCallRecord() {
        // A logged-out user gets no request and no callback at all.
        if (!isAppLogin()) {
            return
        }
        iServiceModel.getCallRecord(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<FamilyPhoneRemindData>> {
            // Failures are ignored; getCallRecord itself never shows a loading dialog.
            override fun onFailure(error: String, isNetWork: Boolean) {

            }

            override fun onSuccess(listData: BaseGkfwtcResponse<FamilyPhoneRemindData>?) {
                mView?.cancelLoadDialog()
                val model = listData?.model
                // Sign data reaches the view only when isSuccess is true and the model is present;
                // any other outcome is only written to the verbose log.
                if (listData?.isSuccess == true && model != null) {
                    mView?.showSignData(model)
                } else {
                    Log.v("getCallRecord", "getCallRecord: ${listData?.message}")
                }
            }
        }))
    }

    fun familyPhoneSignIn(uid: String) {
        mView?.showLoading()
        iServiceModel.familyPhoneSignIn(uid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any?>?> {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // The isNetWork flag is passed along with the error, unlike the plain toast in
                // loadMinimalismModule.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(listData: BaseGkfwtcResponse<Any?>?) {
                mView?.cancelLoadDialog()
                // A success flag with a null model still counts as failure, so the server message
                // or the default failure text is toasted instead.
                if (listData?.isSuccess == true && listData.model != null) {
                    MyToastUtil.show("签到成功")
                    mView?.signSuccess()
                } else {
                    MyToastUtil.show(listData?.message ?: "签到失败")
                }
            }
        }))
    }


}
