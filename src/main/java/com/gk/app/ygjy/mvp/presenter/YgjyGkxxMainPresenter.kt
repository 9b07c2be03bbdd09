/*
 * Reads screen state from the launching Bundle and builds the entries for one level of a menu. The
 * top level has five sections, and three of them have their own sub-lists. handleBundleExtras must
 * run before loadData, because the type it reads decides which entries loadData appends to mData.
 * Each entry pairs a localized label with a key string, and the list goes to the attached view, if
 * any, through loadDataSuccess.
 */
package com.gk.app.ygjy.mvp.presenter

import android.content.Context
import android.os.Bundle
import com.gk.app.ygjy.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.bean.YgjyGkxxItemBean
import com.gk.app.ygjy.mvp.contract.YgjyGkxxMainContract

class YgjyGkxxMainPresenter : BaseLifecycleMvpPresenter<YgjyGkxxMainContract.IYgjyGkxxMainView>() {
    private var mTitle = ""
    private var mActionType = ""
    /**
     * Starts at -1, but handleBundleExtras overwrites it with Bundle.getLong's default of 0 when
     * the jailId key is absent.
     */
    private var mJailId: Long = -1
    private var mPrisonerId: String = ""
    /**
     * The data getter returns this same list object, so the caller and the presenter share its
     * entries.
     */
    private val mData = ArrayList<YgjyGkxxItemBean>()

    fun handleBundleExtras(extras: Bundle) {
        mTitle = extras.getString("title", "")
        mActionType = extras.getString("type", "")
        mJailId = extras.getLong("jailId")
        mPrisonerId = extras.getString("prisonerId", "")
    }

    val title: String
        get() = mTitle

    val jailId: Long
        get() = mJailId

    val prisonerId: String
        get() = mPrisonerId

    val data: ArrayList<YgjyGkxxItemBean>
        get() = mData

    /**
     * If the type matches no branch, including the empty default, nothing is added, yet the view
     * is still called with the current list. Entries are appended, so mData keeps whatever earlier
     * calls put in it.
     */
    fun loadData(context: Context) {
        val resources = context.resources
        when (mActionType) {
            "service_gkxx"->{
                // Three of these keys, gkxx_yzgl, gkxx_shws and gkxx_ldgz, are also types handled
                // by branches of this same when.
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_yzgl), "gkxx_yzgl"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_xfzx), "gkxx_xfzx"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_jygz), "gkxx_jygz"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_shws), "gkxx_shws"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_ldgz), "gkxx_ldgz"))
            }
            "gkxx_yzgl"->{
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_yzgl_khjcqk), "gkxx_yzgl_khjcqk"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_yzgl_jfkhqk), "gkxx_yzgl_jfkhqk"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_yzgl_zfdjpd), "gkxx_yzgl_zfdjpd"))
            }
            "gkxx_shws"->{
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_shws_bysp), "gkxx_shws_bysp"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_shws_hsgyl), "gkxx_shws_hsgyl"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_shws_bfffbz), "gkxx_shws_bfffbz"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_shws_ylfykzqk), "gkxx_shws_ylfykzqk"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_shws_lhqszqk), "gkxx_shws_lhqszqk"))
            }
            "gkxx_ldgz"->{
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_ldgz_dewcqk), "gkxx_ldgz_dewcqk"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_ldgz_ldbcmx), "gkxx_ldgz_ldbcmx"))
                mData.add(YgjyGkxxItemBean(resources.getString(R.string.ygjy_gkxx_ldgz_gqpxmx), "gkxx_ldgz_gqpxmx"))
            }
        }
        mView?.loadDataSuccess(mData)
    }
}
