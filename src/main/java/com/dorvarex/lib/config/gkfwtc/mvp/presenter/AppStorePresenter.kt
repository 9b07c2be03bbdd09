/*
 * Loads the app-store module lists for the current user, keeps them in four in-memory lists, and
 * saves the user's own list back as a comma-separated id string. initDataAll fills the lists from
 * one request, then may append local entries to the service list. The view reads the lists through
 * the exposed getters. saveApps sends whatever mDataMine holds at that moment, so the view must
 * change that list before calling it.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.content.Context
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.dorvarex.lib.config.gkfwtc.mvp.contract.AppStoreContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.AppStoreModel
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.ui.helper.AppStoreHelper
import com.dorvarex.lib.config.gkfwtc.utils.isPrisonUser
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class AppStorePresenter :
    BaseLifecycleMvpPresenter<AppStoreContract.IAppStoreView>() {

    /**
     * These lists are only ever appended to, so calling initDataAll a second time adds every
     * module again.
     */
    private var mDataMine = ArrayList<ServiceModuleEntity>()
    private val mDataJail = ArrayList<ServiceModuleEntity>()
    private val mDataGkService = ArrayList<ServiceModuleEntity>()
    private val mDataLeague = ArrayList<ServiceModuleEntity>()

    /**
     * The getters return the live lists rather than copies, so the view's edits here are what
     * saveApps later uploads.
     */
    val mineData: ArrayList<ServiceModuleEntity>
        get() = mDataMine

    val jailData: ArrayList<ServiceModuleEntity>
        get() = mDataJail

    val gkServiceData: ArrayList<ServiceModuleEntity>
        get() = mDataGkService

    val leagueData: ArrayList<ServiceModuleEntity>
        get() = mDataLeague

    private val mModel: AppStoreModel

    init {
        mModel = AppStoreModel()
    }

    fun initDataAll(context: Context) {
        mView?.showLoading()

        // A prison user sends 1 as the first argument and everyone else sends 0; the second
        // argument is always 1.
        val result = if (isPrisonUser()) 1 else 0
        addDispose(mModel.getAllApps(result, 1)
            .subscribe({
                // The loading dialog is closed before the null check, so a response with no model
                // still ends loading but never calls loadAllDataSuccess.
                mView?.cancelLoadDialog()
                if (it.model != null) {
                    it.model?.myModuleList?.let { myList ->
                        if (myList.isNotEmpty()) {
                            mDataMine.addAll(myList)
                        }
                    }

                    // 服刑人员的应用
                    it.model?.jailModuleList?.let { jailList ->
                        if (jailList.isNotEmpty()) {
                            mDataJail.addAll(jailList)
                        }
                    }

                    it.model?.gkModuleList?.let { gkList ->
                        if (gkList.isNotEmpty()) {
                            mDataGkService.addAll(gkList)
                        }
                    }
                    // When an open-state flag is on and the server list lacks the matching module
                    // id (304, 305, 303 or 308), a locally built entry is appended. This happens
                    // in that order, so server entries keep their positions and local ones follow.
                    if (GkLoginUtils.getSrlsOpenState() && !containTargetModule(
                            mDataGkService,
                            304
                        )
                    ) {
                        mDataGkService.add(
                            AppStoreHelper.getSrlsEntity(context)
                        )
                    }
                    if (GkLoginUtils.getSrysOpenState() && !containTargetModule(
                            mDataGkService,
                            305
                        )
                    ) {
                        mDataGkService.add(
                            AppStoreHelper.getSrysEntity(context)
                        )
                    }
                    if (GkLoginUtils.getGkhyOpenState() && !containTargetModule(
                            mDataGkService,
                            303
                        )
                    ) {
                        mDataGkService.add(
                            AppStoreHelper.getGkhyEntity(context)
                        )
                    }
                    if (GkLoginUtils.getLiveOpenState() && !containTargetModule(
                            mDataGkService,
                            308
                        )
                    ) {
                        mDataGkService.add(
                            AppStoreHelper.getGkzbEntity(context)
                        )
                    }
                    // The money module list goes into the league list, and only a non-empty list
                    // is added.
                    it.model?.moneyModuleList?.let { moneyList ->
                        if (moneyList.isNotEmpty()) {
                            mDataLeague.addAll(moneyList)
                        }
                    }
                    mView?.loadAllDataSuccess()
                }
            }, {
                mView?.cancelLoadDialog()
                // A failed request shows a toast and leaves any data already loaded in place.
                mView?.showToastMsg("数据加载失败")
            })
        )
    }

    /**
     * Returns true when any entry's moduleId equals moduleId, checking them one at a time; an
     * empty list returns false.
     */
    fun containTargetModule(
        list: List<ServiceModuleEntity>,
        moduleId: Int
    ): Boolean {
        if (list.isEmpty()) return false
        list.forEach {
            if (moduleId == it.moduleId) return true
        }
        return false
    }

    /**
     * Joins the ids of mDataMine in list order; for example, ids 3, 7 and 12 become "3,7,12", and
     * an empty list sends an empty string.
     */
    fun saveApps() {
        mView?.showLoading()
        // 拼接所有ID
        val builder = StringBuilder()
        mDataMine.forEachIndexed { index, serviceModuleEntity ->
            if (index == 0) {
                builder.append(serviceModuleEntity.moduleId)
            } else {
                builder.append(",")
                    .append(serviceModuleEntity.moduleId)
            }
        }

        // 保存
        addDispose(mModel.saveMineApp(builder.toString(), OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.showToastMsg("保存成功")
                mView?.saveDataSuccess()
            }

            // On failure the lists are left as they are, so the user can retry with the same
            // selection.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.showToastMsg("保存失败，请重试")
            }
        })))
    }
}
