/*
 * Supplies the menu entries for a service screen. handleBundleExtras stores the title, type and
 * jail id from the Bundle, and loadData fills a list of HomeServiceBean items and passes it to the
 * view. Only the "service_flfg" type gets entries, six fixed ones built from app resources; for
 * any other type the list is passed on unchanged.
 */
package com.gk.app.ygjy.mvp.presenter

import android.content.Context
import android.os.Bundle
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.bean.HomeServiceBean
import com.gk.app.ygjy.mvp.contract.ServiceMainContract

class ServiceMainPresenter :BaseLifecycleMvpPresenter<ServiceMainContract.IServiceMainView>(){

    private var mTitle = ""
    private var mActionType = ""
    private var mData = ArrayList<HomeServiceBean>()
    private var mJailId = 0L

    fun handleBundleExtras(extras :Bundle?){
        mTitle = extras?.getString("title") ?:""
        mActionType = extras?.getString("type") ?:""
        mJailId = extras?.getLong("jailId") ?: 0L
    }

    val title: String
        get() = mTitle

    val jailId: Long
        get() = mJailId

    val data: ArrayList<HomeServiceBean>
        get() = mData

    /**
     * Entries are appended to mData without clearing it, so each call with "service_flfg" adds
     * another six items to the same list.
     */
    fun loadData(context: Context){
        val resourceBundle = context.resources
        if (mActionType == "service_flfg"){
            // Each bean pairs an icon and a localized label with a "service_…" key and a second
            // code string, in this display order.
            mData?.add(HomeServiceBean(R.mipmap.ygjy_icon_xfzx,resourceBundle.getString(R.string.ygjy_service_xfzx),"service_xfzx","punishment"))
            mData?.add(HomeServiceBean(R.mipmap.ygjy_icon_yzgl,resourceBundle.getString(R.string.ygjy_service_yzgl),"service_yzgl","prisonMana"))
            mData?.add(HomeServiceBean(R.mipmap.ygjy_icon_jygz,resourceBundle.getString(R.string.ygjy_service_jygz),"service_jygz","education"))
            mData?.add(HomeServiceBean(R.mipmap.ygjy_icon_shws,resourceBundle.getString(R.string.ygjy_service_shws),"service_shws","laborreform"))
            mData?.add(HomeServiceBean(R.mipmap.ygjy_icon_ldgz,resourceBundle.getString(R.string.ygjy_service_ldgz),"service_ldgz","lifehealth"))
            mData?.add(HomeServiceBean(R.mipmap.ygjy_icon_qt,resourceBundle.getString(R.string.ygjy_service_qt),"service_qt","elseinfo"))
        }

        mView?.loadDataSuccess(mData)
    }



}
