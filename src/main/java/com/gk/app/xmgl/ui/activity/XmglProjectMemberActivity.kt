/*
 * Lists the members of one project, taken from the "projectUid" extra, with keyword search,
 * pull-to-refresh and paged loading through the presenter's getMemberList, whose boolean selects
 * refresh or append. mList is the activity's own copy of the loaded rows, and the adapter is fed
 * from it. Row positions index mList when changing a member's role or removing a member, and the
 * presenter hands those positions back to setUserType and deleteUser. Adding members opens the
 * contact picker with request code 100. Its result goes to the presenter's addUser, and
 * addUserSuccess then clears the search and reloads. The userType in each response controls the
 * adapter and whether the add button is shown.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.kit.agk.util.userUnCheckableIds

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.gk.app.xmgl.mvp.contract.XmglProjectMemberContract
import com.gk.app.xmgl.mvp.presenter.XmglProjectMemberPresenter
import com.gk.app.xmgl.ui.adapter.XmglProjectMemberAdapter
import com.gk.app.xmgl.ui.widget.XmglProjectMemberChangePop
import com.gk.app.xmgl.ui.widget.XmglProjectMemberMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.MySearchView

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

import kotlinx.android.synthetic.main.xmgl_activity_project_member.*

class XmglProjectMemberActivity : BaseMvpActivity<XmglProjectMemberContract.IXmglProjectMemberView, XmglProjectMemberPresenter>(),
    XmglProjectMemberContract.IXmglProjectMemberView {

    // Read from the extras and null when absent; it is passed to the presenter unchecked.
    var projectUid: String? = null
    private val adapter = XmglProjectMemberAdapter()
    // Accumulates rows across pages: a refresh clears it first, while load-more appends to it.
    val mList = ArrayList<GetMemberListBean.GetMemberListData>()
    // The last submitted search text, reused by pull-to-refresh and load-more so paging stays
    // within the same search.
    private var keyword = ""

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_project_member
    }

    override fun getBundleExtras(extras: Bundle?) {
        projectUid = extras?.getString("projectUid")
    }

    override fun getTitleId(): Int {
        return R.string.xmgl_title_project_member
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        findViewById<AppCompatTextView>(R.id.tvAdd).setOnClickListener {
            // Wraps each current member's rceUid as a contact bean, so the picker receives the
            // existing members. The same list is also passed through userUnCheckableIds.
            val memberList = ArrayList<GkfwtcContactUserBean>().apply {
                mList.forEach {
                    add(GkfwtcContactUserBean().apply { rceUserId = it.rceUid })
                }
            }
            // Request code 100 is the one onActivityResult handles.
            selectUserFromContact(
                this,
                100,
                memberList,
                null,
                userUnCheckableIds(memberList),
                3000,
                0,
                "",
                From.PIN_ADD_MEMBER_SELECT.from
            )
        }
        findViewById<MySearchView>(R.id.sv)
            .setOnEditorActionListener(object : MySearchView.OnEditorActionListener {
                override fun onEditorAction(content: String) {
                    // Stored before the request so that later refreshes and page loads repeat the
                    // same search.
                    this@XmglProjectMemberActivity.keyword = content
                    mPresenter.getMemberList(
                        true,
                        this@XmglProjectMemberActivity.projectUid,
                        this@XmglProjectMemberActivity.keyword
                    )
                }
            })
        adapter.addChildClickViewIds(R.id.imgMore)
        // The position i is used directly as an index into mList, which relies on mList and the
        // adapter rows staying in the same order; deleteUser removes from both for that reason.
        adapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.imgMore) {
                val pop =
                    XmglProjectMemberMorePop(this) { option ->
                        if (option == 0) {
                            CommonPopUtil.showCommonBottomPop(
                                this,
                                XmglProjectMemberChangePop(
                                    this,
                                    mList[i].userType,
                                    { integer ->
                                        integer?.let {
                                            mPresenter.setUserType(
                                                projectUid,
                                                mList[i].userUid,
                                                i,
                                                integer
                                            )
                                        }
                                    })
                            )
                        } else if (option == 1) {
                            mPresenter.deleteUser(projectUid, mList[i].userUid, i)
                        }
                    }
                // Opens the menu above the icon when the icon's top lies in the lower half of the
                // screen, otherwise below it. For example, on a 2000 px screen an icon with its
                // top at 1200 px is past 1000, so the menu opens on top.
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                if (rect.top > ScreenUtils.getScreenHeight() / 2)
                    CommonPopUtil.showAttachXyPop(
                        this,
                        view,
                        0,
                        SizeUtils.dp2px(-20.0f),
                        PopupPosition.Top,
                        pop
                    )
                else
                    CommonPopUtil.showAttachXyPop(
                        this,
                        view,
                        0,
                        SizeUtils.dp2px(-20.0f),
                        PopupPosition.Bottom,
                        pop
                    )
            }
        }
        rlv.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rlv.adapter = adapter
        adapter.setList(mList)
        refreshLayout.setOnRefreshListener {
            mPresenter.getMemberList(
                true,
                projectUid,
                keyword
            )
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.getMemberList(
                false,
                projectUid,
                keyword
            )
        }
    }

    override fun initData() {
        mPresenter.getMemberList(true, projectUid, keyword)
    }

    override fun createPresenter(): XmglProjectMemberPresenter {
        return XmglProjectMemberPresenter()
    }

    override fun hideRefresh(refresh: Boolean) {
        if (refresh) {
            refreshLayout.finishRefresh(true)
        } else {
            refreshLayout.finishLoadMore(true)
        }
    }

    // When the response has no result or data, the rows and adapter.userType stay as they were,
    // but the list is still re-set and the empty state re-checked.
    override fun getMemberListSuccess(refresh: Boolean, bean: GetMemberListBean) {
        if (refresh) {
            mList.clear()
        }
        bean.result?.data?.let {
            mList.addAll(it)
            adapter.userType = bean.userType
        }
        adapter.setList(mList)
        // Only userType 1 reveals the add button, and nothing here hides it again.
        if (bean.userType==1){
            tvAdd.visibility = View.VISIBLE
        }
        noDataShow()
    }

    // With no rows the list gives way to an empty panel. A blank keyword shows the generic empty
    // message with its description, while a search with no hits shows the search image and hides
    // the description.
    private fun noDataShow() {
        if (mList.size == 0) {
            cltNoData.visibility = View.VISIBLE
            rlv.visibility = View.GONE
            if (keyword.isNullOrBlank()) {
                imgNoData.setBackgroundResource(R.drawable.xmgl_black_white_emport)
                tvNoData.text = "这里什么也没有～"
                tvNoDataDes.visibility = View.VISIBLE
            } else {
                imgNoData.setBackgroundResource(R.drawable.xmgl_black_white_search_emport)
                tvNoData.text = "暂无搜索结果～"
                tvNoDataDes.visibility = View.GONE
            }
        } else {
            cltNoData.visibility = View.GONE
            rlv.visibility = View.VISIBLE
        }
    }

    // Updates the local row, then redraws the whole list so the new role shows.
    override fun setUserTypeSuccess(position: Int, userType: Int) {
        mList[position].userType = userType
        adapter.notifyDataSetChanged()
    }

    // Removes the row from both mList and the adapter so later positions still line up.
    override fun deleteUser(position: Int) {
        mList.removeAt(position)
        adapter.removeAt(position)
    }

    // Clears the search so the reload shows the whole member list, including the members just
    // added.
    override fun addUserSuccess() {
        keyword = ""
        mPresenter.getMemberList(
            true,
            projectUid,
            keyword
        )
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                100 -> {
                    data.getSerializableExtra("selectedInfos")?.let {
                        // The picker's "selectedInfos" extra is cast unchecked to a list of
                        // contact beans, and only each bean's rceUserId is sent to addUser.
                        val userList = it as ArrayList<GkfwtcContactUserBean>
                        LogUtils.d("userList:$userList")
                        mPresenter.addUser(projectUid, ArrayList<String>().apply {
                            userList.forEach {
                                add(it.rceUserId)
                            }
                        })
                    }
                }
            }
        }
    }
}
