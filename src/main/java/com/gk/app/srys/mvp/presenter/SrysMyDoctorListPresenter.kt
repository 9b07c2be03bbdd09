/*
 * Builds paged query parameters for a list screen. The constructor reads the current user id once
 * from CacheTask. loadData resets to the first page and clears the view, while loadDataMore
 * targets the page after mPage. Both send customer_uid only when that id is non-empty.
 */
package com.gk.app.srys.mvp.presenter

import android.text.TextUtils

import cn.rongcloud.rce.lib.CacheTask

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysMyDoctorListContract
import com.gk.app.srys.mvp.model.SrysUserModel

import java.util.HashMap

class SrysMyDoctorListPresenter : BaseLifecycleMvpPresenter<SrysMyDoctorListContract.ISrysMyLawyerListView>() {


    private var mModel = SrysUserModel()
    private var mPage: Int = 1
    private val mPageSize: Int = 15
    private var mUid = ""

    /**
     * The id is captured only once, so a later change in CacheTask is not seen by this presenter
     * instance.
     */
    init {
        CacheTask.getInstance().run {
            mUid = userId
        }
    }

    fun loadData() {

        mView?.showLoading()
        // Resetting the page to 1 before clearing means a refresh always restarts from the first
        // page.
        mPage = 1
        mView?.loadDataClear()

        var map = HashMap<String, Any>()
        if (!TextUtils.isEmpty(mUid))
            map["customer_uid"] = mUid
        map["from"] = mPage
        map["size"] = mPageSize
    }

    fun loadDataMore() {
        var map = HashMap<String, Any>()
        if (!TextUtils.isEmpty(mUid))
            map["customer_uid"] = mUid
        map["from"] = mPage + 1
        map["size"] = mPageSize
    }

}
