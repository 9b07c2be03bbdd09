/*
 * Drives the subject tab screen. It reads mid from the launch extras, loads the user's subjects
 * through YqqModel, hands the view a tab list that starts with a fixed "全部" entry, and builds two
 * popup menu entries. Each load shows loading first and cancels the loading dialog on every
 * outcome. Its subscription is registered through addDispose. Until handleBundleExtras runs, mid
 * reads -1.
 */
package com.gk.app.yqq.mvp.presenter

import android.content.Context
import android.os.Bundle

import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.bean.YqqModuleTabBean
import com.gk.app.yqq.mvp.contract.YqqModuleMainContract
import com.gk.app.yqq.mvp.model.YqqModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

import java.util.ArrayList

/**
 * @Description: 选项首页功能层
 */
class YqqModuleMainPresenter : BaseLifecycleMvpPresenter<YqqModuleMainContract.IYqqModuleMainView>() {

    private var mModel = YqqModel()
    private var mMid = -1

    /**
     * 解析传入的参数
     */
    fun handleBundleExtras(extras: Bundle) {
        mMid = extras.getInt("mid", -1)
    }

    val mid: Int
        get() = mMid

    /**
     * 加载科目选项
     */
    fun loadTabInfo() {
        mView?.showLoading()
        val disposable = mModel.getSubjectList(
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<ArrayList<YqqModuleTabBean>>> {
                override fun onSuccess(model: BaseGkfwtcResponse<ArrayList<YqqModuleTabBean>>?) {
                    mView?.cancelLoadDialog()
                    if (model != null) {
                        if (model.code == 200) {
                            val list = ArrayList<YqqModuleTabBean>()
                            // The fixed "全部" tab always goes in at index 0, so a server list of 3
                            // subjects yields 4 tabs, and an empty or null list still yields one.
                            list.add(YqqModuleTabBean(-1, "全部"))
                            if (model.model != null && model.model.size > 0) {
                                list.addAll(model.model)
                            }
                            mView?.loadTabSuccess(list)
                        } else {
                            // A code other than 200 is reported through loadDataError, as is a
                            // null response, instead of an empty tab list.
                            mView?.loadDataError()
                        }
                    } else {
                        mView?.loadDataError()
                    }
                }

                override fun onFailure(resultMsg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.loadDataError()
                }
            })
        )
        addDispose(disposable)
    }

    /**
     * 获取弹出框选项
     */
    fun getPopListData(context: Context): MutableList<BasePopEntity> {
        // Titles and icons are added in pairs to parallel lists and joined by index, so each new
        // menu item needs both a string and an icon at the same position.
        val entityList = ArrayList<BasePopEntity>()
        val menuTitles = ArrayList<String>()
        val menuIcons = ArrayList<Int>()
        menuTitles.add(context.getString(R.string.yqq_pop_order))
        menuIcons.add(R.mipmap.yqq_icon_pop_order)
        menuTitles.add(context.getString(R.string.yqq_pop_guide))
        menuIcons.add(R.mipmap.yqq_icon_pop_guide)
        for (i in menuTitles.indices) {
            val baseStatusPopEntity = BasePopEntity()
            baseStatusPopEntity.res = menuIcons[i]
            baseStatusPopEntity.title = menuTitles[i]
            entityList.add(baseStatusPopEntity)
        }
        return entityList
    }

}
