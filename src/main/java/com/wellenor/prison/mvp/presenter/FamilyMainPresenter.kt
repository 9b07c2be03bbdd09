/*
 * Loads the data for the family member's main screen: adverts for one slot, the list of prisoners
 * linked to the logged-in family member, and pages of call history. Each method starts a request
 * on FamilyPhoneMainModel and hands the result to the attached view from an OnLoadDataListener
 * callback. The family id and name are read from the login JSON stored in MMKV each time
 * getPrisonerList runs and kept in fields. Every failure path still calls the view, with null or
 * an empty list, so the screen can leave its loading state.
 */
package com.wellenor.prison.mvp.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.bean.info.FamilyPrisoners
import com.wellenor.prison.bean.info.FamilyPrisonersHistory
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.mvp.contract.FamilyPhoneMainContract
import com.wellenor.prison.mvp.model.FamilyPhoneMainModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class FamilyMainPresenter : BaseMvpPresenter<FamilyPhoneMainContract.IFamilyPhoneMainView>() {
    private val mModel = FamilyPhoneMainModel()

    //家属 id
    private var mFamilyId = 0L

    //家属姓名
    private var mFamilyName: String? = null

    fun getFamilyAdsInfo(position: Int, jailId: String) {
        LogUtils.e("getFamilyAdsInfo $position $jailId")
        mView?.showLoading()

        // An empty jailId is sent as null, so the ad request is made without a jail; any other
        // value is parsed as a Long.
        mModel.getAdInfo(
                jailId = if (jailId == "") null else jailId.toLong(),
                typeId = "YOUR_CLIENT_ID",
                adservicesId = "YOUR_APP_UUID",
                observer = OnGkfwtcWithResponseObserver<GkfwtcAdsBean>(object : OnLoadDataListener<GkfwtcAdsBean> {
                    override fun onSuccess(listData: GkfwtcAdsBean?) {
                        mView?.cancelLoadDialog()

                        // Only a body whose code is 200 is shown; any other code falls through to
                        // null, the same result as a network failure.
                        if (listData?.code == 200) {
                            // The position is handed back unchanged so the view can put the ads
                            // (or null) into the slot that asked for them.
                            view?.showFamilyAds(position, listData)
                        } else {
                            view?.showFamilyAds(position, null)
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        view?.showFamilyAds(position, null)
                    }
                }))

    }

    fun getPrisonerList() {
        LogUtils.e("getPrisonerList")

        // Any parse error is caught and treated like a missing login, so loginUser is null rather
        // than the call crashing.
        val loginUser = try {
            val userStr = MmkvUtil.getString("gkfwtc_prison", "key_logon_user", null)
            if (!TextUtils.isEmpty(userStr)) {
                GsonUtils.fromJson(userStr, LoginResponse::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // With no stored login or no families entry, the id falls back to 0 and the list request
        // below is still sent with "0".
        mFamilyId = loginUser?.families?.id?.toLong() ?: 0
        mFamilyName = loginUser?.families?.name

        mModel.familyRechargePrisonerList(
                familyId = mFamilyId.toString(),
                observer = OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyPrisoners>>(object : OnLoadDataListener<BaseGkfwtcResponse<FamilyPrisoners>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<FamilyPrisoners>?) {
                        // A null body or one that is not isSuccess gives the view null and shows
                        // the server message, or the default text when there is none.
                        if (t != null && t.isSuccess) {
                            mView?.setInfo(t.model.prisonerList)
                        } else {
                            mView?.setInfo(null)
                            MyToastUtil.show(t?.message ?: "人员列表数据获取失败")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.setInfo(null)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
        )
    }

    fun getFamilyPrisonerHistoryList(page: Int) {
        LogUtils.e("getFamilyPrisonerHistoryList         $page")

        // Pages are fixed at 10 rows; the page number is sent as given by the caller.
        mModel.familyPrisonerHistoryList(
                page = page,
                rows = 10,
                observer = OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyPrisonersHistory>>(object : OnLoadDataListener<BaseGkfwtcResponse<FamilyPrisonersHistory>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<FamilyPrisonersHistory>?) {
                        if (t != null && t.isSuccess) {
                            // A successful response with no list is passed on as an empty list, so
                            // the view never receives null here.
                            mView?.setHistoryList(page, t.model.list ?: arrayListOf())
                        } else {
                            mView?.setHistoryList(page, arrayListOf())
                            MyToastUtil.show(t?.message ?: "通话记录数据获取失败")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        // On failure the view still gets the requested page with an empty list, so
                        // it can finish its refresh or load-more state.
                        mView?.setHistoryList(page, arrayListOf())
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
        )
    }
}
