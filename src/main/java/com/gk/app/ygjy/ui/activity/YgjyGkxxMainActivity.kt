/*
 * Shows a menu of items held by the presenter and routes each tap to a matching screen. Group
 * items open a new copy of this screen, so menus can nest, and leaf items open the detail screen
 * with fixed flags. The title comes from the presenter through the shared title bar. The list is
 * drawn once in initView from the presenter's current data and again each time loadDataSuccess
 * reports that loading has finished.
 */
package com.gk.app.ygjy.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjyGkxxItemBean
import com.gk.app.ygjy.mvp.contract.YgjyGkxxMainContract
import com.gk.app.ygjy.mvp.presenter.YgjyGkxxMainPresenter
import com.gk.app.ygjy.ui.adapter.YgjyGkxxMainAdapter
import com.gk.app.ygjy.ui.utils.skipToGkxxDetail
import com.gk.app.ygjy.ui.utils.skipToGkxxMain
import com.gk.app.ygjy.ui.widget.TopDecoration
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.ygjy_activity_gkxx_main.*

/**
 * 罪犯信息管理
 */
class YgjyGkxxMainActivity : BaseMvpActivity<YgjyGkxxMainContract.IYgjyGkxxMainView, YgjyGkxxMainPresenter>(),
    YgjyGkxxMainContract.IYgjyGkxxMainView {

    private lateinit var mAdapter: YgjyGkxxMainAdapter

    companion object {
        /**
         * Unlike the detail screen, this one takes no userShown flag.
         */
        fun launch(context: Context, title: String, type: String, jailId: Long?, prisonerId: String?) {
            val intent = Intent(context, YgjyGkxxMainActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            intent.putExtra("jailId", jailId)
            intent.putExtra("prisonerId", prisonerId)
            context.startActivity(intent)
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getTitleString(): String? {
        // The safe call returns null if the presenter has not been created yet.
        return mPresenter?.title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): YgjyGkxxMainPresenter {
        return YgjyGkxxMainPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.ygjy_activity_gkxx_main
    }

    override fun initView() {
        gkfwtc_recyclerview.setHasFixedSize(true)
        // The 0.5dp top spacing acts as a thin divider between rows.
        gkfwtc_recyclerview.addItemDecoration(TopDecoration(SizeUtils.dp2px(0.5f)))
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(mContext)
        mAdapter = YgjyGkxxMainAdapter(mContext)
        mAdapter.setOnItemClickListener {
            // The two trailing booleans differ by group: the first eight ids pass true,false, the
            // next three false,false and the last two true,true. Any id not listed, including
            // null, does nothing. The !! cannot throw, because a branch is only reached when
            // serviceId equals a literal.
            when (it.serviceId) {
                "gkxx_ldgz_dewcqk",
                "gkxx_ldgz_gqpxmx",
                "gkxx_ldgz_ldbcmx",
                "gkxx_jygz",
                "gkxx_xfzx",
                "gkxx_shws_hsgyl",
                "gkxx_yzgl_jfkhqk",
                "gkxx_yzgl_khjcqk" -> skipToGkxxDetail(mContext, it.name, it.serviceId!!, mPresenter.jailId, mPresenter.prisonerId, true, false)
                "gkxx_yzgl_zfdjpd",
                "gkxx_shws_bysp",
                "gkxx_shws_bfffbz" -> skipToGkxxDetail(mContext, it.name, it.serviceId!!, mPresenter.jailId, mPresenter.prisonerId, false, false)
                "gkxx_ldgz",
                "gkxx_shws",
                "gkxx_yzgl" -> skipToGkxxMain(mContext, it.name, it.serviceId!!, mPresenter.jailId, mPresenter.prisonerId)
                "gkxx_shws_ylfykzqk",
                "gkxx_shws_lhqszqk" -> skipToGkxxDetail(mContext, it.name, it.serviceId!!, mPresenter.jailId, mPresenter.prisonerId, true, true)
            }
        }
        // The adapter is filled before any load finishes, so it shows whatever list the presenter
        // already holds, even an empty one.
        mAdapter.fillList(mPresenter.data)
        gkfwtc_recyclerview.adapter = mAdapter
    }

    override fun initData() {
        mPresenter.loadData(this)
    }

    override fun loadDataSuccess(data: ArrayList<YgjyGkxxItemBean>) {
        // The data argument is ignored and the list is read again from mPresenter.data, so the
        // presenter must store the result before it calls this method.
        mAdapter.fillList(mPresenter.data)
    }

    // Load errors show nothing on this screen; only toasts reach the user.
    override fun showDataErrorDialog() {

    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

}
