/*
 * Lists a project's roles in two groups, ordinary members and managers or group owners, loaded
 * through the presenter with the projectUid passed to launch. Tapping a row in either list opens
 * GktyAddUserSetActivity with the projectUid and that role's uid. Pull-to-refresh reloads the
 * roles, and hideRefresh stops the spinner. When the ordinary group holds exactly one role, the
 * next screen opens automatically after each load.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.gk.app.gkty.mvp.contract.GktyAddUserIdentityChooseContract
import com.gk.app.gkty.mvp.presenter.GktyAddUserIdentityChoosePresenter
import com.gk.app.gkty.ui.adapter.GktyAddUserIdentityChooseAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.gkty_activity_adduser_identity_choose.*

//用户加入设置-选择角色身份
class GktyAddUserIdentityChooseActivity :
    BaseMvpActivity<GktyAddUserIdentityChooseContract.IGktyAddUserIdentityChooseView, GktyAddUserIdentityChoosePresenter>(),
    GktyAddUserIdentityChooseContract.IGktyAddUserIdentityChooseView {

    private var projectUid: String? = null
    // Backing lists that the click callbacks index by position, so they must keep the same order
    // as the data given to each adapter.
    private var mList: ArrayList<GktyProjectRolesBean.RolesBean> = arrayListOf()
    private var mListManger: ArrayList<GktyProjectRolesBean.RolesBean> = arrayListOf()
    // Two separate adapter instances, one per RecyclerView, so each list has its own click handler
    // and data.
    private val adapter = GktyAddUserIdentityChooseAdapter()
    private val adapterManger = GktyAddUserIdentityChooseAdapter()

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_adduser_identity_choose
    }

    override fun getBundleExtras(extras: Bundle?) {
        projectUid = extras?.getString("projectUid", null)
    }

    override fun initView() {
        // 标题栏背景颜色
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(
            this, ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
            )
        )
        titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
            )
        )

        // 普通群成员
        adapter.addChildClickViewIds(R.id.cltItem)
        // The i index points into mList, the list backing this adapter; the manager adapter below
        // uses mListManger instead.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val intent = Intent(this, GktyAddUserSetActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("roleUid", mList[i].uid)
            startActivity(intent)
        }
        rlv.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        rlv.adapter = adapter

        //管理员或者群主
        adapterManger.addChildClickViewIds(R.id.cltItem)
        adapterManger.setOnItemChildClickListener { adapter, view, i ->
            val intent = Intent(this, GktyAddUserSetActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("roleUid", mListManger[i].uid)
            startActivity(intent)
        }
        rlvManger.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        rlvManger.adapter = adapterManger


        // With no projectUid a pull does nothing; otherwise it passes true, unlike initData's
        // false.
        refreshLayout.setOnRefreshListener {
            projectUid?.let {
                mPresenter.getProjectRoles(projectUid!!, true)
            }
        }
        // Roles arrive in one response, so only pull-down refresh is offered.
        refreshLayout.setEnableLoadMore(false)
    }

    override fun initData() {
        projectUid?.let {
            mPresenter.getProjectRoles(projectUid!!, false)
        }
    }

    override fun createPresenter(): GktyAddUserIdentityChoosePresenter {
        return GktyAddUserIdentityChoosePresenter()
    }

    override fun getProjectRolesSuccess(bean: GktyProjectRolesBean) {
        // Clearing first makes a refresh replace the rows instead of appending duplicates; a null
        // group leaves its list empty.
        mList.clear()
        mListManger.clear()
        bean.ordinaryRoles?.let { mList.addAll(it) }//普通群成员
        bean.managerRoles?.let { mListManger.addAll(it) }//管理员或者群主
        adapter.setList(mList)
        adapterManger.setList(mListManger)
        //如果只有一个角色就直接跳到第二个页面
        if (mList.size == 1){
            val intent = Intent(this, GktyAddUserSetActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("roleUid", mList[0].uid)
            startActivity(intent)
        }
    }

    override fun hideRefresh() {
        // Passing true ends the refresh as a success.
        refreshLayout.finishRefresh(true)
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getTitleString(): String? {
        return "用户加入设置"
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    companion object {
        //小区对应的项目id
        fun launch(activity: Activity, projectUid: String?) {
            val intent = Intent(activity, GktyAddUserIdentityChooseActivity::class.java)
            intent.putExtra("projectUid", projectUid)
            activity.startActivity(intent)
        }
    }
}
