/*
 * Shows a list of detail records for one item, optionally topped by a header with a person's name
 * and number. The launch helper packs the extras, and getBundleExtras passes them to the
 * presenter. initView then reads the presenter's title, userShown and cellTitleShown to build the
 * screen. initData starts the first load. The presenter reports back through the view callbacks
 * below: replace, append, empty, load-more switch and error dialog. The presenter's subscriptions
 * are released in onDestroy.
 */
package com.gk.app.ygjy.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg
import com.gk.app.ygjy.mvp.contract.YgjyGkxxDetailContract
import com.gk.app.ygjy.mvp.presenter.YgjyGkxxDetailPresenter
import com.gk.app.ygjy.ui.adapter.YgjyGkxxDetailAdapter
import com.gk.app.ygjy.ui.widget.TopDecoration
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.ygjy_activity_gkxx_detail.*

/**
 * 罪犯信息管理
 */
class YgjyGkxxDetailActivity : BaseMvpActivity<YgjyGkxxDetailContract.IYgjyGkxxDetailView, YgjyGkxxDetailPresenter>(),
    YgjyGkxxDetailContract.IYgjyGkxxDetailView {

    private lateinit var mAdapter: YgjyGkxxDetailAdapter

    companion object {
        /**
         * Every value goes under a fixed key, even a null jailId or prisonerId, so the reading
         * side must allow for missing values.
         */
        fun launch(context: Context, title: String, type: String, jailId: Long?, prisonerId: String?, userShown: Boolean) {
            val intent = Intent(context, YgjyGkxxDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            intent.putExtra("jailId", jailId)
            intent.putExtra("prisonerId", prisonerId)
            intent.putExtra("userShown", userShown)
            context.startActivity(intent)
        }
    }

    // With no extras the presenter is never handed a bundle and keeps whatever defaults it has.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(extras)
        }
    }

    // The shared title bar is turned off in showCommonTitleLayout, and the layout's own title view
    // (ygjy_tilte) is filled in initView, so no title resource is needed.
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.ygjy_activity_gkxx_detail
    }

    override fun createPresenter(): YgjyGkxxDetailPresenter {
        return YgjyGkxxDetailPresenter()
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.ygjy_color_FF2189F2))
        icon_close_image.click { finish() }
        // Load-more starts off and only a later setLoadMoreEnable(true) turns it on. The listener
        // is attached now so that pulling up then asks the presenter for the next page
        // (loadData(true)).
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(false)
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.loadData(true)
        }
        gkfwtc_recyclerview.addItemDecoration(TopDecoration(SizeUtils.dp2px(10f)))
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(mContext)

        // The adapter takes cellTitleShown once, at build time, so the presenter must already hold
        // the extras here.
        mAdapter = YgjyGkxxDetailAdapter(mPresenter.cellTitleShown, mContext)
        gkfwtc_recyclerview.adapter = mAdapter

        ygjy_tilte.text = mPresenter.title
        // When userShown is false the header keeps the visibility set in the layout file.
        if (mPresenter.userShown)
            ygjy_user_layout.visibility = View.VISIBLE
    }

    override fun initData() {
        if (mPresenter.userShown)
            mPresenter.loadUser()
        // loadData(false) is the first-page load and answers through loadDataSuccess;
        // loadData(true) answers through loadMoreDataSuccess.
        mPresenter.loadData(false)
    }

    override fun loadDataSuccess(beans: ArrayList<YgjyGkxxDetailInfo>) {
        mAdapter.reSetList(beans)
    }

    override fun loadMoreDataSuccess(beans: ArrayList<YgjyGkxxDetailInfo>) {
        mAdapter.appendList(beans)
    }

    // Nothing here hides the empty view again, so a later successful reload leaves it showing.
    override fun loadDataNull() {
        gkfwtc_empty_layout.visibility = View.VISIBLE
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    override fun loadUserSuccess(userInfo: YgjyPrisonerDetailMsg.PrisonerMsgInfo) {
        ygjy_title_user.visibility = View.VISIBLE
        ygjy_tv_name.text=userInfo.name
        ygjy_tv_serial.text="编号：${userInfo.prisonerNumber}"
    }

    override fun showDataErrorDialog() {
        // The dialog appears only while a screen whose class name contains this class's simple
        // name is on top. Retry reloads from the first page; cancel leaves the screen.
        if (ActivityUtils.getTopActivity().componentName.className.contains(YgjyGkxxDetailActivity::class.simpleName.toString())) {
            showMessageDialog("加载数据失败，请重试", "重试", "取消", { mPresenter.loadData(false) }, { onBackPressed() })
        }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

}
