/*
 * Manages the members and roles of one project: a horizontal strip of role tabs sits above a paged
 * list of members for the selected tab. The launch extras go to the presenter, which keeps
 * projectUid for every request. initData asks for the tabs, getRoleTitle picks the first one and
 * loads its members, and the presenter then calls back into the list, refresh and delete methods.
 * indexUid holds the selected tab's uid and is read by every later refresh, load-more, delete,
 * detail and add-role call. Adding a member is a chain: contact picker result, then role list,
 * then role popup, then addRole.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyGetRoleListResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleTitleResult
import com.gk.app.gkty.mvp.contract.GktyManagerRoleContract
import com.gk.app.gkty.mvp.presenter.GktyManagerRolePresenter
import com.gk.app.gkty.ui.adapter.GktyManagerRoleAdapter
import com.gk.app.gkty.ui.adapter.GktyRoleTitleAdapter
import com.gk.app.gkty.ui.utils.skipToImChat
import com.gk.app.gkty.ui.widget.GktyDeleteLoadMorePop
import com.gk.app.gkty.ui.widget.GktySpecifyRolePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.rong.imkit.agk.bean.GkfwtcContactUserBean
import kotlinx.android.synthetic.main.gkty_activity_manager_role.*

/**
 *  类说明:项目角色管理
 */
class GktyManagerRoleActivity : BaseMvpActivity<GktyManagerRoleContract.IGktyManagerRoleView, GktyManagerRolePresenter>(),
    GktyManagerRoleContract.IGktyManagerRoleView {

    companion object{
        /**
         * Started for result so the caller's onActivityResult sees requestCode; the extras return
         * through getBundleExtras to the presenter.
         */
        fun launch(activity: Activity,projectUid:String,queryUserType:String,requestCode:Int){
            val intent=Intent(activity,GktyManagerRoleActivity::class.java)
            intent.putExtra("projectUid",projectUid)
            intent.putExtra("queryUserType",queryUserType)
            activity.startActivityForResult(intent,requestCode)
        }
    }

    // Member rows of the current tab; refresh replaces them and load-more appends to them in
    // getManagerRoleList.
    var mAdapter: GktyManagerRoleAdapter? = null
    // The isSelect flags in this adapter's data decide which tab is highlighted.
    private var mTitleAdapter: GktyRoleTitleAdapter? = null

    override fun showCommonTitleLayout() = true

    override fun getContentLayoutId() = R.layout.gkty_activity_manager_role

    // When extras are null nothing is handed to the presenter, so projectUid keeps whatever value
    // the presenter already has.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun getTitleId() = R.string.gkty_manager_role

    override fun initView() {
        initRecyclerView()
        initVp()
    }


    private fun initRecyclerView() {
        title_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Only this arrow sets RESULT_OK before closing; a system back press doesn't run this
        // code.
        titleLeftImage.click {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
        mTitleAdapter = GktyRoleTitleAdapter().apply {
            setOnItemClickListener(object : GktyRoleTitleAdapter.GktyRoleTitleClickListener {
                // All flags are cleared before the matching id is set, so only tabs whose id
                // equals the clicked one stay selected. indexUid is switched before page one is
                // requested so later refreshes target the new tab.
                override fun tabClick(bean: GktyManagerRoleTitleResult) {
                    mTitleAdapter?.data?.let {
                        it.forEach { result ->
                            result.isSelect = false
                        }
                    }
                    mTitleAdapter?.data?.let {
                        it.forEach { result ->
                            if (result.id==bean.id){
                                result.isSelect=true
                            }
                        }
                    }

                    mTitleAdapter?.notifyDataSetChanged()
                    indexUid=bean.uid
                    mPresenter.getManagerRoleList(mPresenter.projectUid,bean.uid,true)

                }
            })
        }
        title_rv.adapter = mTitleAdapter

        container_rv.layoutManager = LinearLayoutManager(this)
        mAdapter=GktyManagerRoleAdapter()
        container_rv.adapter = mAdapter
        // Only these three child views reach the listener below.
        mAdapter?.addChildClickViewIds(R.id.load_more_iv, R.id.gkh_iv,R.id.parentView)
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.load_more_iv -> {
                    actionDebounceHandle {
                        var pop: GktyDeleteLoadMorePop? = null
                        val rect=Rect()
                        // The row's on-screen bounds choose the popup side: with a 2000px screen,
                        // rect.top 1200 is above 1000, so the popup opens on top.
                        view.getGlobalVisibleRect(rect)
                        val result = mAdapter?.data?.get(position)
                        result?.name?.let { name ->
                            pop = GktyDeleteLoadMorePop(this@GktyManagerRoleActivity, name) { index,str->
                                if (index==0){
                                    showNewSingleCancelMessageDialog("确定要删除${str}吗？", "确认", "取消",) {
                                        // The item is read again by position when the user
                                        // confirms, not when the popup opened.
                                        val item = mAdapter?.getItem(position)
                                        item?.uid?.let {
                                            // The presenter answers through deleteRole, which
                                            // reloads page one of the same tab.
                                            mPresenter.deleteRole(mPresenter.projectUid,it,indexUid)
                                        }
                                    }
                                }
                            }
                        }
                        if(rect.top> ScreenUtils.getScreenHeight()/2){
                            CommonPopUtil.showAttachPop(
                                this@GktyManagerRoleActivity, view, 0, PopupPosition.Top, pop
                            )
                        }else{
                            CommonPopUtil.showAttachPop(
                                this@GktyManagerRoleActivity, view, 0, PopupPosition.Bottom, pop
                            )
                        }

                    }
                }
                R.id.gkh_iv->{
                    actionDebounceHandle {
                        skipToImChat(this,mAdapter?.data?.get(position)?.uid)
                    }
                }
                R.id.parentView->{
                    actionDebounceHandle {
                        // Opened with REQUEST_DEATIL_CODE so that a RESULT_OK return reloads the
                        // list in onActivityResult.
                        GktyUserDetailActivity.launchManager(this@GktyManagerRoleActivity,this,mPresenter.projectUid,indexUid,mAdapter?.getItem(position)?.uid,REQUEST_DEATIL_CODE)
                    }
                }
            }
        }
        invite_user_tv.click {
            val from = From.SELECT_RADIO.getFrom()
            // The picker's answer comes back under REQUEST_ADD_USER.
            selectUserFromContact(this, REQUEST_ADD_USER, null, null, null, 3000, 0, "", from)
        }
        // Load-more starts off, and getManagerRoleList turns it on only after a full page arrives.
        refresh.setEnableAutoLoadMore(true)
        refresh.setEnableLoadMore(false)
        refresh.setEnableRefresh(true)
        refresh.setOnRefreshListener {
            // true asks for page one and replaces the list; false asks for the next page and
            // appends it.
            mPresenter.getManagerRoleList(mPresenter.projectUid,indexUid,true)
        }
        refresh.setOnLoadMoreListener {
            mPresenter.getManagerRoleList(mPresenter.projectUid,indexUid,false)
        }
    }


    override fun initData() {
        // Only the tabs are fetched here; the member list waits until getRoleTitle picks a tab.
        mPresenter.getManagerRoleTitle(mPresenter.projectUid)
    }

    override fun createPresenter(): GktyManagerRolePresenter {
        return GktyManagerRolePresenter()
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }


    // An empty list leaves indexUid and the member list unchanged and only clears the tab strip.
    override fun getRoleTitle(list: java.util.ArrayList<GktyManagerRoleTitleResult>) {
        if (list.isNotEmpty()){
            list[0].isSelect=true
            indexUid=list[0].uid
            mPresenter.getManagerRoleList(mPresenter.projectUid,indexUid,true)
        }
        mTitleAdapter?.setList(list)
    }

    // With pageSize 20, a page of 20 rows enables load-more and a page of 12 disables it. An empty
    // refresh swaps in tvNoData, while appended pages never touch the empty view.
    override fun getManagerRoleList(data: List<GktyManagerRoleResult>, isRefresh: Boolean) {
        if (isRefresh){
            mAdapter?.setNewInstance(data.toMutableList())
            if (data.isNotEmpty()){
                if (data.size>=mPresenter.pageSize){
                    this.refresh.setEnableLoadMore(true)
                }else{
                    this.refresh.setEnableLoadMore(false)
                }
                container_rv.visibility=View.VISIBLE
                tvNoData.visibility=View.GONE
            }else{
                container_rv.visibility=View.GONE
                tvNoData.visibility=View.VISIBLE
            }
        }else{
            mAdapter?.addData(data.toMutableList())
            if (data.size>=mPresenter.pageSize){
                this.refresh.setEnableLoadMore(true)
            }else{
                this.refresh.setEnableLoadMore(false)
            }
        }
    }

    // uids from the latest contact pick, refilled in onActivityResult before the role popup opens.
    val userUids = mutableListOf<String>()
    override fun getRoleList(result: ArrayList<GktyGetRoleListResult>) {
            // current == 1 is the confirm action; roles go only to the first picked user, and an
            // empty pick shows a toast instead.
            CommonPopUtil.showCommonBottomPop(this,GktySpecifyRolePop(result,this) { current, roleUids ->
                if (current == 1) {
                    if(userUids.isNotEmpty()) {
                        mPresenter.addRole(mPresenter.projectUid, indexUid, userUids[0], roleUids)
                    }else{
                        ToastUtils.showShort("请选择联系人后再添加角色~")
                    }
                }
            })
    }

    override fun addRoleDate() {
        // Event 25 is posted to RxBus subscribers before this tab's list is reloaded.
        RxBus.default?.post(RxEventEntity(25))
        mPresenter.getManagerRoleList(mPresenter.projectUid,indexUid,true)
    }

    override fun hideLoadMore() {
        // Called by the presenter to stop the load-more spinner.
        refresh.finishLoadMore()
    }

    override fun hideRefresh() {
        // Called by the presenter to stop the pull-to-refresh spinner.
        refresh.finishRefresh()
    }

    override fun deleteRole() {
        mPresenter.getManagerRoleList(mPresenter.projectUid,indexUid,true)
    }

    private fun initVp() {

    }

    // Set by getRoleTitle and tab clicks; read by every list, delete, detail and add-role request.
    var indexUid="" //当前选中标题的uid

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_USER) {  //从通讯录选择人员后返回
                if(userUids.isNotEmpty()){
                    // Earlier picks are dropped so only the current selection is used by
                    // getRoleList.
                    userUids.clear()
                }
                // The picker returns its choices under selectedInfos; each rceUserId is collected
                // before the presenter fetches roles, which come back in getRoleList.
                val list =
                    data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                list.forEach {
                    userUids.add(it.rceUserId)
                }
                mPresenter.getRoleList(mPresenter.projectUid,indexUid)


            }else if(requestCode==REQUEST_DEATIL_CODE){
                mPresenter.getManagerRoleList(mPresenter.projectUid,indexUid,true)
            }
        }
    }

    // These codes match the branches in onActivityResult; REQUEST_ADD_USER is for the contact
    // picker and REQUEST_DEATIL_CODE for the user detail screen.
    val REQUEST_ADD_USER = 2004
    val REQUEST_DEATIL_CODE = 2005

}
