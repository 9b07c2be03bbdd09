/*
 * Shows the installed version number and a paged list of version records fetched by
 * MineVersionLogPresenter, and holds a hidden switch into debug mode. Pull-to-refresh reloads from
 * mFirstPage, and load-more asks for the next page. setDetails replaces the rows, addDetails
 * appends them, and hideRefresh and hideLoadMore stop the spinners. Tapping the logo three times
 * within 500 ms offers to turn on debug mode through CacheTask. The debug entry row follows that
 * flag on every onResume and right after debug mode is enabled.
 */
package com.gk.app.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.ui.me.DebugActivity
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.widget.PromptDialog
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineVersionLogAdapter
import com.gk.app.mine.bean.Version
import com.gk.app.mine.mvp.contract.MineVersionLogContract
import com.gk.app.mine.mvp.presenter.MineVersionLogPresenter
import com.dorvarex.lib.config.gkfwtc.utils.VersionUpdateUtils
import com.dorvarex.lib.config.platform.extension.getVersionNumber
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.mine_activity_version_log.*

/*版本更新记录页面*/
class MineVersionLogActivity : BaseMvpActivity<MineVersionLogContract.IMineVersionLogView,
        MineVersionLogPresenter>(), MineVersionLogContract.IMineVersionLogView {

    private lateinit var mAdapter: MineVersionLogAdapter

    // Kept so that onDestroy can call destroy() on the same instance that initData created.
    private var updateUtils: VersionUpdateUtils? = null

    // Page numbering starts at 1, and this value is also reported to the contract through
    // getFirstPage.
    private var mFirstPage = 1
    // The current page. Refresh resets it to mFirstPage and each load-more increments it, so after
    // two load-mores it is 3.
    private var mPage = 1
    private var mPageSize = 10

    // Holds the uptimes of the last three logo taps, oldest first.
    private val mHints = LongArray(3)

    override fun createPresenter() = MineVersionLogPresenter()

    override fun initData() {
        updateUtils = VersionUpdateUtils.create(this)
        updateUtils?.getVersionInfoNew(true)
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_version_log
    }

    override fun getTitleId() = R.string.mine_version_log_title

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {
        initRecyclerView()

        //显示当前版本
        version_num_text.text = "版本号:${getVersionNumber()}"

        // Loads the first page straight away, without waiting for a pull gesture.
        mPresenter.getVersionLog(mFirstPage, mPageSize)
        refreshLayout.setOnRefreshListener {
            mPage = mFirstPage
            mPresenter.getVersionLog(mPage, mPageSize)
        }
        refreshLayout.setOnLoadMoreListener {
            // The increment happens before the request, so the first load-more asks for page 2.
            mPage++
            mPresenter.getVersionLog(mPage, mPageSize)
        }

        rl_debug.click {
            startActivity(Intent(this, DebugActivity::class.java))
        }

        logo_image.setOnClickListener {
            convertToDebug()
        }
    }

    // Checked again on every resume, so the debug row matches the cached flag after returning from
    // another screen such as DebugActivity.
    override fun onResume() {
        super.onResume()
        reSetDebugLayout()
    }

    private fun convertToDebug() {
        // Three taps within 500 ms offer to turn on debug mode
        System.arraycopy(mHints, 1, mHints, 0, mHints.size - 1)
        // The arraycopy shifts the window left, and the newest tap is stored last. Taps at 1000,
        // 1200 and 1400 ms leave [1000, 1200, 1400], and 1400 - 1000 = 400 ≤ 500 opens the prompt.
        // Taps at 1000, 1300 and 1600 give 600, so nothing happens.
        mHints[mHints.size - 1] = SystemClock.uptimeMillis()
        if (SystemClock.uptimeMillis() - mHints[0] <= 500) {
            // The prompt appears only while debug mode is off; once it is on, fast taps do
            // nothing.
            if (!CacheTask.getInstance().isDebugMode()) {
                PromptDialog.newInstance(
                    this,
                    "",
                    getString(R.string.rce_about_opening_debug)
                )
                    .setPromptButtonClickedListener(object : PromptDialog.OnPromptButtonClickedListener {
                        override fun onPositiveButtonClicked() {
                            CacheTask.getInstance().cacheDebugMode(true)
                            Toast.makeText(
                                this@MineVersionLogActivity,
                                getString(R.string.rce_about_opened_debug),
                                Toast.LENGTH_LONG
                            )
                                .show()
                            // Updates the row at once, so the debug entry appears without waiting
                            // for the next onResume.
                            reSetDebugLayout()
                        }

                        override fun onNegativeButtonClicked() {
                        }
                    })
                    .show()
            }
        }
    }

    private fun reSetDebugLayout() {
        if (CacheTask.getInstance().isDebugMode()) {
            rl_debug.visibility = View.VISIBLE
        } else {
            rl_debug.visibility = View.GONE
        }
    }

    override fun setDetails(t: MutableList<Version>?) {
        mAdapter.setNewData(t)
    }

    override fun addDetails(dataList: MutableList<Version>?) {
        mAdapter.addData(dataList as ArrayList<Version>)
    }

    override fun getFirstPage(): Int {
        return mFirstPage
    }

    override fun hideRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun hideLoadMore() {
        refreshLayout.finishLoadMore()
    }

    private fun initRecyclerView() {
        mAdapter = MineVersionLogAdapter()
        recycle_view.layoutManager = LinearLayoutManager(this)
        recycle_view.adapter = mAdapter
        // The adapter shows this layout whenever it holds no rows.
        mAdapter.setEmptyView(R.layout.gkfwtc_empty_view)
    }

    override fun onDestroy() {
        updateUtils?.destroy()
        super.onDestroy()
    }
}
