/*
 * Holds the home screen's prisoner selection and gates services behind a server check.
 * loadPrisoners fetches the family's bound prisoners and selects the first one.
 * checkPrisonerSelect switches the selection when the prisoner id differs. checkService runs a
 * caller's action only after the selected prisoner's jail is confirmed enabled. It caches that
 * answer in mSelectPerm, and every new selection clears the cache. jailPath is available only
 * while that cached answer holds.
 */
package com.gk.app.ygjy.mvp.presenter

import cn.rongcloud.rce.kit.share.utils.UserRouteUtil
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.bean.PrisonersInfo
import com.gk.app.ygjy.mvp.contract.HomeServiceContract
import com.gk.app.ygjy.mvp.model.SunModel
import com.gk.app.ygjy.ui.utils.WebUrlUtils
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class HomeServicePresenter : BaseLifecycleMvpPresenter<HomeServiceContract.IHomeServiceView>() {

    private val sunModel = SunModel()

    /**
     * Read once when the presenter is built, and 0 when there is no auth user, family or id.
     */
    private var familyId : Long = UserRouteUtil.getAuthUserInfo()?.families?.id?.toLong() ?: 0

    private var mPrisoners : ArrayList<PrisonersInfo.Bind>? = null

    /**
     * 选中罪犯
     */
    private var mSelectPrisoner : PrisonersInfo.Bind? = null
    /**
     * True only after getCheckSunJail answered true for the current selection.
     */
    private var mSelectPerm : Boolean = false

    val selectPrisoner
        get() = mSelectPrisoner
    val prisoners
        get() = mPrisoners

    /**
     * Null until checkService succeeds for the current prisoner; after that, the jail page URL
     * with the jail id appended.
     */
    val jailPath: String?
        get() {
        if (!mSelectPerm) {
            return null
        }
        if (mSelectPrisoner == null) {
            return null
        }
        return WebUrlUtils.getJyjjUrl() + mSelectPrisoner?.jailId
    }


    fun loadPrisoners() {
        mView?.showLoading()
        addDispose(sunModel.getPrisoners(OnSuccessAndFaultObserver<PrisonersInfo>(object : OnLoadDataListener<PrisonersInfo> {
            override fun onSuccess(t: PrisonersInfo?) {
                mView?.cancelLoadDialog()
                mPrisoners = t?.bindList
                // An empty or missing list leaves the previous selection and shown name unchanged.
                mPrisoners?.takeIf {
                    it.size > 0
                }?.run {
                    mSelectPrisoner = get(0)
                    mSelectPerm = false
                    mView?.showPrisonerName(mSelectPrisoner?.prisonerName)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.showDataErrorDialog()
            }

        }), familyId))
    }

    fun checkPrisonerSelect(select: PrisonersInfo.Bind) {
        val prisonerId = select.prisonerId
        // The chain is null when there is no current selection, its id is null, or the ids differ.
        // Only picking the already selected prisoner skips the switch.
        if (mSelectPrisoner?.prisonerId?.takeIf { it == prisonerId }?.run {
                true
            } == null) {
            mSelectPrisoner = select
            mSelectPerm = false
            mView?.showPrisonerName(mSelectPrisoner?.prisonerName)
        }
    }


    fun checkService(pendingMethod: () -> Unit) {
        // A cached approval skips the request and runs the action at once.
        if (mSelectPerm) {
            pendingMethod()
            return
        }
        if (mSelectPrisoner == null) {
            mView?.showToastMsg("请先选择服刑人员")
            return
        }
        mView?.showLoading()
        val observer = OnSuccessAndFaultObserver<Boolean>(object : OnLoadDataListener<Boolean> {
            override fun onSuccess(t: Boolean?) {
                mView?.cancelLoadDialog()
                // A null response is treated the same as not enabled.
                if (t != null && t) {
                    mSelectPerm = true
                    pendingMethod()
                } else {
                    mView?.showToastMsg("监狱未开通阳光监狱功能")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (isNetWork) {
                    mView?.showToastMsg("网络异常，请重试")
                } else {
                    mView?.showToastMsg(error ?: "请求失败")
                }
            }
        })
        addDispose(sunModel.getCheckSunJail(observer, mSelectPrisoner?.jailId?.toString()))
    }

}
