/*
 * Shows one status tab of a user-management list. The presenter loads pages of records, and
 * provideData either replaces or appends them in the adapter, then switches between the list and
 * an empty-state text. Row taps open a delete menu, an IM chat or the user detail screen;
 * deletions go through the presenter and come back as deleteItem(position). Each load also calls
 * initCountData on the host, so the fragment must sit in GktyUserManagerActivity or the casts
 * throw. Records posted as GktyUpdateUserManager events are put at the top when their status
 * equals this tab's status.
 */
package com.gk.app.gkty.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.annotation.GktyUserManagerStatus
import com.gk.app.gkty.bean.GktyUserManagerAuditRecord
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.event.GktyCommonEvent
import com.gk.app.gkty.mvp.bean.UserManage
import com.gk.app.gkty.mvp.contract.GktyUserManagerAuditContract
import com.gk.app.gkty.mvp.presenter.GktyUserManagerAuditPresenter
import com.gk.app.gkty.ui.activity.GktyUserDetailActivity
import com.gk.app.gkty.ui.activity.GktyUserManagerActivity
import com.gk.app.gkty.ui.adapter.GktyUserManagerAuditAdapter
import com.gk.app.gkty.ui.utils.skipToImChat
import com.gk.app.gkty.ui.widget.GktyDeleteLoadMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_fragment_user_manager.*
import org.greenrobot.eventbus.Subscribe

class GktyUserManagerFragment :
    BaseFragment<GktyUserManagerAuditContract.IGktyUserManagerAuditnView, GktyUserManagerAuditPresenter>(),
    GktyUserManagerAuditContract.IGktyUserManagerAuditnView {

    companion object {
        /**
         * Packs the tab status, project uid and UserManage into arguments; status is read lazily
         * from them, and getBundleExtras hands received extras to the presenter's
         * handleBundleExtras.
         */
        fun newInstance(status: Int, projectUid: String, userManage: UserManage) =
            GktyUserManagerFragment().apply {
                arguments = bundleOf(
                    GktyConstants.STATUS to status,
                    GktyConstants.PROJECT_UID to projectUid,
                    GktyConstants.USER_MANAGE to userManage
                )
            }
    }

    /**
     * Built on first access, so mPresenter.userManage is read at that moment, not when the
     * fragment is created.
     */
    val adapter by lazy {
        GktyUserManagerAuditAdapter(status, mPresenter.userManage)
    }

    val status by lazy {
        // Falls back to 1 both when the key is absent and when arguments is null.
        arguments?.getInt(GktyConstants.STATUS, 1) ?: 1
    }

    /**
     * Given to GktyUserDetailActivity.launchUser and matched in onActivityResult, where a
     * RESULT_OK for it triggers a pull refresh.
     */
    @JvmField
    var REQUEST_DEATIL_USER_CODE = 2006

    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_fragment_user_manager
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun showCommonTitleLayout() = false

    override fun needAutoRefreshPullMode() = true

    override fun needRefreshLoadMoreMode() = true

    override fun needRefreshPullMode() = true

    override fun onUseEventBus() = true

    override fun initView(rootView: View) {


        adapter.status = status
        rlv.layoutManager = LinearLayoutManager(context)
        rlv.adapter = adapter
        // Only these three child ids reach the click listener below.
        adapter.addChildClickViewIds(R.id.load_more_iv, R.id.gkh_iv, R.id.parentView)
        adapter.setOnItemChildClickListener { _, view, position ->

            if (view.id == R.id.load_more_iv) {
                actionDebounceHandle {

                    // The icon's on-screen bounds decide whether the menu opens above or below it.
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)

                    // With a null name no menu is built, so the tap does nothing.
                    adapter.data[position].name?.let {
                        GktyDeleteLoadMorePop(requireActivity(), it) { type, name ->
                            if (type == 0) {
                                showNewSingleCancelMessageDialog(
                                    "确定要删除${name}吗？",
                                    "确认",
                                    "取消"
                                ) {
                                    // The position goes along with the uid so the row can later be
                                    // removed by index through deleteItem.
                                    mPresenter.userDelete(
                                        position,
                                        mPresenter.projectUid,
                                        adapter.getItem(position).uid
                                    )
                                }
                            }
                        }
                    }.apply {
                        // Show the menu above the item when it sits in the lower half of the screen
                        if (rect.top > ScreenUtils.getScreenHeight() / 2) {

                            // For example, with a screen height of 2000 and rect.top of 1200, 1200
                            // > 1000 picks Top; a top of 400 picks Bottom.
                            CommonPopUtil.showAttachPop(
                                requireContext(),
                                view,
                                0,
                                PopupPosition.Top,
                                this
                            )
                        } else {
                            CommonPopUtil.showAttachPop(
                                requireContext(),
                                view,
                                0,
                                PopupPosition.Bottom,
                                this
                            )
                        }
                    }
                }

            } else if (view.id == R.id.gkh_iv) {
                actionDebounceHandle {
                    // Skipped when the fragment has no context, e.g. after it is detached.
                    context?.let { skipToImChat(it, adapter.data[position].uid) }
                }
            } else if (view.id == R.id.parentView) {
                actionDebounceHandle {
                    // Passing this fragment routes the detail screen's result back to
                    // onActivityResult with REQUEST_DEATIL_USER_CODE.
                    GktyUserDetailActivity.launchUser(
                        requireContext(),
                        this,
                        mPresenter.projectUid,
                        adapter.getItem(position).uid,
                        status,
                        mPresenter.userManage,REQUEST_DEATIL_USER_CODE
                    )
                }
            }
        }

    }


    override fun createPresenter(): GktyUserManagerAuditPresenter {
        return GktyUserManagerAuditPresenter()
    }

    override fun hideRefresh() {
        // The null checks cover calls after the synthetic views are gone; the refresh is only
        // finished while one is running.
        if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    override fun hideLoadMore() {
        if (loadMoreRefreshLayout != null && loadMoreRefreshLayout.isLoading) {
            loadMoreRefreshLayout.finishLoadMore(true)
        }
    }

    /**
     * isRefresh true replaces the whole list, false appends the next page; the empty-state view is
     * updated either way.
     */
    override fun provideData(data: List<GktyUserManagerAuditRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setNewInstance(data.toMutableList())
        } else {
            adapter.addData(data)
        }

        hasData()
    }


    /**
     * Does the same as a pull refresh: recounts on the host activity and asks for the list with
     * isRefresh true.
     */
    fun refreshDate() {
        (activity as GktyUserManagerActivity).initCountData()
       mPresenter.userList(true, null, mPresenter.projectUid, 4, status)
    }

    override fun handleRefreshLoadMoreData() {
        (activity as GktyUserManagerActivity).initCountData()
        // isRefresh false, so the page that comes back is appended, not swapped in.
        mPresenter.userList(false, null, mPresenter.projectUid, 4, status)
    }

    override fun handleRefreshPullData() {
        (activity as GktyUserManagerActivity).initCountData()
        mPresenter.userList(true, null, mPresenter.projectUid, 4, status)
    }

    /**
     * For example, after the last row is removed the size is 0, so the list hides and tvNoData
     * shows.
     */
    private fun hasData() {

        if (adapter.data.size > 0) {
            rlv.visibility = View.VISIBLE
            tvNoData.visibility = View.GONE

        } else {

            rlv.visibility = View.GONE
            tvNoData.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the row, then asks the host to recount and updates the empty state.
     */
    override fun deleteItem(position: Int) {
        adapter.removeAt(position)
        (activity as GktyUserManagerActivity).initCountData()
        hasData()
    }

    /**
     * The event is built from getItem(position) before deleteItem removes that row; in the reverse
     * order the record would be gone or the wrong one.
     */
    override fun autoItem(position: Int, type: Int) {

        RxBus.getDefault()?.post(RxEventEntity(25))

        // Type 0 posts the record as PASSED, any other type as REFUSED, so tabs with that status
        // add it through onEvent.
        if (type == 0) {
            MyEventUtils.post(
                GktyCommonEvent.GktyUpdateUserManager(
                    "", GktyUserManagerStatus.PASSED,
                    adapter.getItem(position)
                )
            )
        } else {
            MyEventUtils.post(
                GktyCommonEvent.GktyUpdateUserManager(
                    "", GktyUserManagerStatus.REFUSED,
                    adapter.getItem(position)
                )
            )
        }

        deleteItem(position)
    }

    /**
     * Only type 0 leads to a delete on confirm; for other types confirming just closes the dialog.
     */
    private fun showDialog(title: String, message: String, position: Int, type: Int) {

        showBlueConfirmDialog(getConfirmPopupView(
            title,
            message,
            "确定",
            BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
            {
                if (type == 0) {
                    mPresenter.userDelete(
                        position,
                        mPresenter.projectUid,
                        adapter.getItem(position).uid
                    )
                }
            }, null))

    }

    @Subscribe
    fun onEvent(event: GktyCommonEvent.GktyUpdateUserManager) {
        // For example, a record posted with PASSED is put at index 0 only in the tab whose status
        // equals PASSED.
        if (status == event.status) {
            adapter.addData(0, event.data)
            hasData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_DEATIL_USER_CODE -> {
                    handleRefreshPullData()
                }
            }
        }
    }

    override fun onDestroy() {
        // Presenter cleanup runs before the base fragment's own teardown.
        mPresenter.releaseDispose()
        super.onDestroy()

    }

}
