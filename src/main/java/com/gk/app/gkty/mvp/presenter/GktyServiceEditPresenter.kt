/*
 * Loads the service modules for one project, lets the view edit them, and saves the edited set.
 * handleBundleExtras must run before initDataAll, because initDataAll fetches with the project id
 * and type it sets. initDataAll appends the server's own-module list and community-module list
 * into two presenter-held lists. The view reads these through getMineData and getSqData. saveApps
 * copies whatever the own list holds at that moment into save beans and posts them under the
 * project id.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.bean.GktySaveBean
import com.gk.app.gkty.bean.GktySaveServiceBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.model.GktyServiceModel
import com.dorvarex.lib.config.gkfwtc.mvp.contract.AppStoreContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.util.ArrayList

class GktyServiceEditPresenter : BaseLifecycleMvpPresenter<AppStoreContract.IAppStoreView>() {
    private val mModel = GktyServiceModel()
    private var mDataMine = ArrayList<GktyServiceModuleEntity>()
    private var mDataSq = ArrayList<GktyServiceModuleEntity>()
    /**
     * Empty string and -1 stay in place until handleBundleExtras runs, and they are also used when
     * the bundle lacks the key.
     */
    private var mProjectId: String = ""
    private var mProjectType: Int = -1

    /**
     * 获取传入参数
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    //获取项目类型
    fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * 替换标题关键字
     * @param source String
     * @return String
     */
    fun getTranStr(source: String): String {
        // Every occurrence of the tag is replaced case-sensitively by the name mapped from the
        // current project type.
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType), false)
    }

    /**
     * 获取已添加数据
     * @return ArrayList<GktyServiceModuleEntity>
     */
    fun getMineData(): ArrayList<GktyServiceModuleEntity> {
        // Returns the field itself rather than a copy, so changes the view makes to this list are
        // exactly what saveApps sends.
        return mDataMine
    }

    /**
     * 获取社区模块数据
     * @return ArrayList<GktyServiceModuleEntity>
     */
    fun getSqData(): ArrayList<GktyServiceModuleEntity> {
        return mDataSq
    }

    /**
     * 初始化数据
     */
    fun initDataAll() {
        //加载应用数据
        mView?.showLoading()
        val disposable = mModel.getAllApps(mProjectId, mProjectType)
            .subscribe({
                mView?.cancelLoadDialog()
                // Only code 200 fills the lists; any other code shows a toast and leaves them as
                // they were.
                if (it.code == 200) {
                    // Null or empty sub-lists are skipped, which is what keeps the !! below from
                    // throwing.
                    if (!it.myModuleList.isNullOrEmpty()) {
                        // Items are appended to the existing entries, not swapped in for them.
                        mDataMine.addAll(it.myModuleList!!)
                    }

                    if (!it.sqModuleList.isNullOrEmpty()) {
                        mDataSq.addAll(it.sqModuleList!!)
                    }
                    mView?.loadAllDataSuccess()
                } else {
                    mView?.showToastMsg("数据异常")
                }
            }, {
                mView?.cancelLoadDialog()
                mView?.showToastMsg("数据加载失败")
            })
        addDispose(disposable)
    }

    /**
     * 保存应用
     */
    fun saveApps() {
        mView?.showLoading()
        val mBean = GktySaveBean()
        mBean.projectUid = mProjectId
        val saveList = ArrayList<GktySaveServiceBean>()
        // An empty own list still sends a save request, with an empty modules list.
        if (getMineData().size > 0) {
            for (item in getMineData()) {
                val saveBean = GktySaveServiceBean()
                saveBean.moduleId = item.moduleId
                saveBean.moduleImageUrl = item.moduleImageUrl
                saveBean.moduleName = item.moduleName
                saveBean.modulePath = item.modulePath
                saveBean.moduleSkipType = item.moduleSkipType
                saveList.add(saveBean)
            }
        }
        mBean.modules = saveList
        val disposable = mModel.savaApp(
            mBean,
            OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
                override fun onSuccess(bean: Any?) {
                    mView?.cancelLoadDialog()
                    mView?.showToastMsg("保存成功")
                    mView?.saveDataSuccess()
                }

                override fun onFailure(errCode: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(errCode, isNetWork)
                }
            })
        )
        addDispose(disposable)
    }

}
