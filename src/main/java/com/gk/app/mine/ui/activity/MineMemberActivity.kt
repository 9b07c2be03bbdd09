/*
 * Shows the members of one enterprise and lets the user remove, add or open them. The enterprise
 * id arrives through the launch extras and is passed to every presenter call. getMember runs on
 * each onResume and on pull-to-refresh, and the presenter answers through getMember, okViside and
 * finshRefresh. A removal confirmed in the dialog ends in deleteMember, which loads the list
 * again.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineMemberAdapter
import com.gk.app.mine.bean.MineMemberData
import com.gk.app.mine.mvp.contract.MineMemberContract
import com.gk.app.mine.mvp.presenter.MineMemberPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 案管员
 */
class MineMemberActivity : BaseMvpActivity<MineMemberContract.MineMemberView, MineMemberPresenter> (), MineMemberContract.MineMemberView {

    // 成员删除或者添加就为true
    var bChange = false

    /**
     * Assigned in initView, which has to run before any presenter callback reaches getMember,
     * since reading an unassigned lateinit throws.
     */
    private lateinit var mAdapter: MineMemberAdapter

    companion object{
        /**
         * Extra key used by launch; getBundleExtras reads the literal "enterpriseId", so the two
         * only match while this var keeps its initial value.
         */
        var enterpriseId1 = "enterpriseId"
        fun launch(context: Activity, enterpriseId: String) {
            val intent = Intent(context, MineMemberActivity::class.java)
            intent.putExtra(enterpriseId1, enterpriseId)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_enterprise_member
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    var enterpriseId = ""

    override fun getBundleExtras(extras: Bundle?) {
        if (null != extras) {
            // A missing extra or a null value leaves the id empty, and that empty id is still sent
            // to getMember on resume and refresh.
            enterpriseId = extras.getString("enterpriseId") ?: ""
        }
    }

    override fun getTitleId(): Int {
        return R.string.mine_enterprise
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF0675FF))
        // The title's back arrow goes through onBackPressed, so it reports recorded changes the
        // same way as the hardware key.
        titleLeftImage.click {
            onBackPressed()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getMember(enterpriseId)
        }
        // Load-more is turned off, so pull-to-refresh is the only reload gesture.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        mAdapter = MineMemberAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter.setmListener(object : MineMemberAdapter.OnItemClickListener1 {
            override fun deleteView(bean: MineMemberData) {
                // 弹出弹窗，确定后删除案管员
                showMessageDialog("确定要移除该成员？", "确认", "取消",
                    {
                        // Runs only on the confirm button; the cancel lambda is empty, so
                        // cancelling sends nothing to the presenter.
                        mPresenter.deleteMember(enterpriseId, bean.id)
                    },
                    {
                    })
            }

            override fun gotoHomePage(bean: MineMemberData) {
                skipToMineOne(bean.username)
            }
        })
        // 添加案管员
        findViewById<RelativeLayout>(R.id.add_member_tv).click {
            MineAddMemberActivity.launch(this@MineMemberActivity, enterpriseId)
        }
    }

    /**
     * Opens the other-user personal centre route with the member's username under "username"; a
     * null username is put into the bundle as it is.
     */
    private fun skipToMineOne(username: String?, workId: String? = null) {
            val bundle = Bundle()
            bundle.putString("username", username)
            SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
    }

    override fun createPresenter(): MineMemberPresenter {
        return MineMemberPresenter()
    }

    override fun getMember(list: ArrayList<MineMemberData>) {
        mAdapter.setList(list)
    }

    override fun getAddMember(list: ArrayList<MineMemberData>) {
    }

    /**
     * Called after a successful removal; fetching the list again is what makes the removed row
     * disappear.
     */
    override fun deleteMember() {
        mPresenter.getMember(enterpriseId)
    }

    override fun addMember() {

    }

    /**
     * Stops the pull-to-refresh indicator that the refresh listener started.
     */
    override fun finshRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun showDataErrorDialog() {

    }

    /**
     * true shows the list and hides the empty-state text, false does the reverse, so exactly one
     * of the two is visible afterwards.
     */
    override fun okViside(b: Boolean) {
        if (b) {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.nodata_view).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.nodata_view).visibility = View.VISIBLE
        }
    }

    override fun showToastMsg(t: String) {
        MyToastUtil.show(t)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Records a change reported by a child screen, so that the next back press passes
        // RESULT_OK on to this screen's caller.
        if (resultCode == RESULT_OK) {
            bChange = true
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // 拦截相应物理返回按键
    override fun onBackPressed() {
        // With a recorded change, sets RESULT_OK with an empty Intent before finishing; otherwise
        // the default back handling runs and no result is set here.
        if (bChange) {
            this.setResult(RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here means the list is fetched on first show and again whenever the screen
        // returns to the foreground, for example after MineAddMemberActivity closes.
        mPresenter.getMember(enterpriseId)
    }
}
