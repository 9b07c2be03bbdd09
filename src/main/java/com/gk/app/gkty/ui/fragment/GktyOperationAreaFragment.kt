/*
 * Shows a list of operation-area items in a RecyclerView, sends user actions on the rows to the
 * presenter, and writes the presenter's results back into the adapter's list in place. The
 * fragment's arguments go to the presenter in initView, and every time the fragment becomes
 * visible, refreshData asks the presenter for the first page. The presenter answers through the
 * view callbacks: loadDataSuccess, loadDataError, loadMoreDataSuccess, setLoadMoreEnable and the
 * handleXxxSuccess methods, which find their row by position. The detail screen returns edits
 * through onActivityResult, which finds the row with detailPosition and the returned requestUid.
 * Full reloads and the pull-refresh indicator are handled by the host GktyOperationAreaActivity
 * when it is the host.
 */
package com.gk.app.gkty.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.enterLiveRoom
import com.blankj.utilcode.util.ScreenUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyOpeItemRichBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.gk.app.gkty.mvp.contract.GktyOperationAreaCContract
import com.gk.app.gkty.mvp.presenter.GktyOperationAreaCPresenter
import com.gk.app.gkty.ui.activity.GktyOperationAreaActivity
import com.gk.app.gkty.ui.adapter.GktyOpeCommonAdapter
import com.gk.app.gkty.ui.interfaces.GktyOpeAppletListener
import com.gk.app.gkty.ui.interfaces.GktyOpeOnItemClickListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.shareMsg
import com.gk.app.gkty.ui.utils.skipToOpeDetail
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * Acts as its own MVP view. Every view lookup uses view!!, so the callbacks below must only run
 * while the fragment's view exists.
 */
class GktyOperationAreaFragment : BaseLazyMvpFragment<GktyOperationAreaCContract.IGktyOperationAreaCView, GktyOperationAreaCPresenter>(), GktyOperationAreaCContract.IGktyOperationAreaCView {

    /**
     * Request code for the web page opened by webDetail. A RESULT_OK under this code makes the
     * host activity reload the whole list.
     */
    private val REQUEST_CODE_EDIT = 1001;
    /**
     * Request code for the item detail screen. Its result is applied to the row stored in
     * detailPosition.
     */
    private val REQUEST_CODE_DETAIL = 2001;

    /**
     * Stays null if there is no context in initView. Every use goes through ?., so each call then
     * does nothing.
     */
    var mAdapter: GktyOpeCommonAdapter? = null;

    /**
     * Holds twice the screen height, set in initView. The back-to-top button appears once totalDy
     * passes this value.
     */
    var screenHeight = 0

    /**
     * Net vertical scroll since the last reset. It is set back to 0 by the back-to-top click and
     * each time the fragment becomes visible.
     */
    var totalDy = 0

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_fragment_oprearea;
    }

    override fun createPresenter(): GktyOperationAreaCPresenter {
        return GktyOperationAreaCPresenter()
    }

    /**
     * The arguments reach the presenter before getProjectType() and mProjectId are first read for
     * the adapter and the click handlers.
     */
    override fun initView(rootView: View) {
        arguments?.let {
            mPresenter.handleBundleExtras(it)
        }

        // Auto-load, load-more and refresh all start off. Load-more is only turned on through
        // setLoadMoreEnable. Pull-refresh stays off here; the host activity handles refresh.
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(false)
        // Asks the presenter for the next page. Its rows arrive in loadMoreDataSuccess and the
        // footer is closed through hideLoadMore.
        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(activity)
        // The adapter is given the context, 0 as passed, and the presenter's project type.
        mAdapter = context?.let {
            GktyOpeCommonAdapter(it, 0, mPresenter.getProjectType())
        }
        // Sends a tap on a rich attachment to a screen or a presenter call, chosen by type. An
        // unknown type does nothing.
        mAdapter?.setOnItemRichListener(object : GktyOpeAppletListener {
            override fun goMoreDeatil(type: String, bean: GktyOpeItemRichBean, textUid: String?) {

                actionDebounceHandle {
                    when (type) {
                        "chains" -> {
                            val uid = bean.uid ?: return@actionDebounceHandle
                            val act = bean.richDetailBean ?: return@actionDebounceHandle
                            val content = act.content ?: return@actionDebounceHandle
                            val resourceUid = textUid
                            // When isCreate is true the extension screen opens directly. Otherwise
                            // the presenter records the access through postOpeAppletRecord before
                            // anything else happens.
                            if (act.isCreate) {
                                GktyOpeUtils.goExtension(3, content, false, act.isCreate, uid, resourceUid, mPresenter.mProjectId)
                            } else {
                                mPresenter.postOpeAppletRecord(3, content, act.isCreate, uid, resourceUid)
                            }
                        }
                        "sign_in" -> {
                            val content = bean.richDetailBean?.content ?: return@actionDebounceHandle
                            ExtensionRouteUtils.goExtensionSignDetail(content)
                        }
                        "flowPath" -> {
                            val content = bean.richDetailBean?.content ?: return@actionDebounceHandle
                            ExtensionRouteUtils.goExtensionFlowDetail(content)
                        }
                        "live" -> {
                            // The content must parse as an Int room id. For example, "abc" throws
                            // NumberFormatException, which is caught and printed, and no room is
                            // entered.
                            try {
                                val content = bean.richDetailBean?.content ?: return@actionDebounceHandle
                                val roomId = content.toInt()
                                enterLiveRoom(activity, roomId, null)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        "conference" -> {
                            // Unlike the other branches, a null content is not stopped here; it is
                            // put into the bundle as targetId anyway.
                            val bundle = Bundle()
                            val content = bean.richDetailBean?.content
                            bundle.putString("targetId", content)
                            SkipRouterUtil.skip("/gkhw/meeting_detail", bundle)
                        }
                        "file" -> {
                            // fileSize falls back to 0 when the field is missing or does not parse
                            // as a Long, such as "12.5". The preview still opens with the other
                            // fields as they are.
                            var fileSize = 0L
                            try {
                                fileSize = bean.richDetailBean?.fileSize?.toLong() ?: 0
                            } catch (e: Exception) {

                            }
                            GkFilePreviewActivity.runActivity(
                                activity,
                                bean.richDetailBean?.content,
                                bean.richDetailBean?.title,
                                fileSize,
                                bean.richDetailBean?.fileType,
                                bean.richDetailBean?.fileSubType)
                        }
                        "vote" -> {
                            val uid = bean.uid ?: return@actionDebounceHandle
                            val act = bean.richDetailBean ?: return@actionDebounceHandle
                            val content = act.content ?: return@actionDebounceHandle
                            val resourceUid = textUid
                            if (act.isCreate) {
                                GktyOpeUtils.goExtension(2, content, false, act.isCreate, uid, resourceUid, mPresenter.mProjectId)
                            } else {
                                mPresenter.postOpeAppletRecord(2, content, act.isCreate, uid, resourceUid)
                            }
                        }
                        "table" -> {
                            val uid = bean.uid ?: return@actionDebounceHandle
                            val act = bean.richDetailBean ?: return@actionDebounceHandle
                            val content = act.content ?: return@actionDebounceHandle
                            val resourceUid = textUid
                            if (act.isCreate) {
                                GktyOpeUtils.goExtension(1, content, false, act.isCreate, uid, resourceUid, mPresenter.mProjectId)
                            } else {
                                mPresenter.postOpeAppletRecord(1, content, act.isCreate, uid, resourceUid)
                            }
                        }
                    }
                }
            }

            // Only type "scoring" with an Int extra is handled. A value of 1 opens the examinee
            // screen and 2 opens the appraiser screen. Any other value does nothing.
            override fun goMoreDeatil(type: String, bean: GktyOpeItemRichBean, textUid: String?, anything: Any?) {

                actionDebounceHandle {
                    if (type == "scoring" && anything is Int) {
                        // Both branches are given the current user's id from CacheTask.
                        val userUid = CacheTask.getInstance().getUserId()
                        if (anything is Int && 1 == anything) {
                            ExtensionRouteUtils.goExtensionScoreExaminee(
                                mPresenter.mProjectId,
                                bean.richDetailBean?.content,
                                userUid
                            )
                        } else if (anything is Int && 2 == anything) {
                            val subType = bean.richDetailBean?.content
                            val projectId = mPresenter.mProjectId
                            val typeId = mPresenter.getProjectType()
                            // A null detail or null isCreate counts as false, so 0 is passed. For
                            // example, isCreate == true gives 1.
                            val isCreate =
                                if (bean.richDetailBean?.isCreate == true) 1 else 0

                            ExtensionRouteUtils.goExtensionScoreAppraiser(
                                subType,
                                userUid,
                                projectId,
                                typeId,
                                isCreate
                            )
                        }
                    }
                }
            }

        })
        mAdapter?.setOnItemClickListener(object : GktyOpeOnItemClickListener {
            // Like, collect and share are refused with a toast when the row's auditStatus is 2 or
            // 3. "More" has no such check and only needs a context.
            override fun action(actionType: Int, bean: GktyOpeItemBean, position: Int, view: View?) {

                actionDebounceHandle {
                    if (GktyConstants.ACTION_OPE_LIKE == actionType) {
                        if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                        // The presenter reports the result later through handleLikeSuccess with
                        // the same position.
                        mPresenter.handleLike(bean, position)
                    } else if (GktyConstants.ACTION_OPE_MORE == actionType) {
                        context?.let {
                            mPresenter.handleMore(it, bean, position, view)
                        }
                    } else if (GktyConstants.ACTION_OPE_COLLECT == actionType) {
                        if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                        mPresenter.handleCollect(bean, position)
                    } else if (GktyConstants.ACTION_OPE_SHARE == actionType) {
                        if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                        // After sharing, the row is rebound with payload 3003, so the adapter can
                        // redraw only part of the row.
                        handleShare(bean)
                        mAdapter?.getDataList()?.get(position)?.zfNum
                        mAdapter?.notifyItemChanged(position, 3003)
                    }
                }
            }

            // auditStatus 2 or 3 blocks the detail screen only when actionType is 1. Other action
            // types open it whatever the status.
            override fun detail(actionType: Int, position: Int, projectId: String?, requestId: String?) {

                actionDebounceHandle {
                    if (1 == actionType) {
                        if (mAdapter?.getDataList()?.get(position)?.auditStatus == 2) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                        if (mAdapter?.getDataList()?.get(position)?.auditStatus == 3) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                    }

                    context?.let {
                        // The position is saved before the launch so that onActivityResult can
                        // find the row again.
                        detailPosition = position
                        skipToOpeDetail(it, this@GktyOperationAreaFragment, 0, projectId, mPresenter.getProjectType(), requestId, actionType, REQUEST_CODE_DETAIL)
                    }
                }
            }

            // Opens only when both webUrl and requestId are non-empty. The id is joined with "&".
            // For example, "page?a=1" and "r9" give "page?a=1&requestUid=r9".
            override fun webDetail(actionType: Int, position: Int, projectId: String?, requestId: String?, webUrl: String?) {

                if (!TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(requestId)) {
                    val bundle = Bundle()
                    bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                    bundle.putString("web_url", webUrl + "&" + "requestUid" + "=" + requestId)
                    // Started with REQUEST_CODE_EDIT, so a RESULT_OK reloads the list through the
                    // host activity.
                    SkipRouterUtil.skip("/mine/web/main", bundle, activity, REQUEST_CODE_EDIT)
                }
            }

            override fun personDetail(projectId: String?, uid: String?) {

                actionDebounceHandle {
                    context?.let {
                        skipToPersonDetail(uid)
                    }
                }
            }

            // Does nothing unless the host activity is a GktyOperationAreaActivity.
            override fun reload() {

                actionDebounceHandle {
                    activity?.let {
                        if (it is GktyOperationAreaActivity) {
                            it.refreshData(true)
                        }
                    }
                }
            }

            // Null or empty content is ignored. Otherwise it is copied and a toast confirms it.
            override fun contentCopy(content: String?) {

                actionDebounceHandle {
                    if (!TextUtils.isEmpty(content)) {
                        SystemUtils.copyToClipboard(context, content)
                        showToastMsg("复制成功")
                    }
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter

        // For example, a 1920 px screen gives a threshold of 3840 px.
        screenHeight = ScreenUtils.getScreenHeight() * 2;

        view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).apply {
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // dy is positive when scrolling down and negative when scrolling up, so totalDy
                // tracks net distance. The button shows after more than two screens down and hides
                // again when scrolling back below that.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    totalDy += dy
                    if (totalDy > screenHeight) {
                        this@GktyOperationAreaFragment.view!!.findViewById<ImageView>(R.id.img_back_top).visibility = View.VISIBLE
                    } else {
                        this@GktyOperationAreaFragment.view!!.findViewById<ImageView>(R.id.img_back_top).visibility = View.GONE
                    }
                }
            })
        }

        // Scrolls to the top only when the list has rows. The button is hidden and totalDy reset
        // in either case, so the counter matches the top position.
        view!!.findViewById<View>(R.id.img_back_top).click {

            if (mAdapter?.getDataList()?.isNotEmpty() == true) {
                view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
            }

            view!!.findViewById<ImageView>(R.id.img_back_top).visibility = View.GONE
            totalDy = 0
        }
    }

    /**
     * Needs an attached activity; otherwise nothing is shared. The fragment itself is also passed
     * to shareMsg.
     */
    fun handleShare(bean: GktyOpeItemBean) {

        activity?.let {
            shareMsg(it, this, bean, mPresenter.getProjectType())
        }
    }

    /**
     * Load-more is switched off before the first page is requested. It stays off until
     * setLoadMoreEnable(true) is called.
     */
    fun refreshData() {

        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        mPresenter.loadData()
    }

    companion object {

        const val TYPE = "type"
        const val PROJECT_ID = "projectId"

        /**
         * The state argument is stored under PROJECT_ID, type under TYPE and projectType under
         * PARAM_NAME_PROTYPE. initView passes this bundle to handleBundleExtras.
         */
        fun newInstance(state: String?, projectType: Int, type: Int): GktyOperationAreaFragment {

            val tag = GktyOperationAreaFragment()
            val args = bundleOf(
                TYPE to type,
                PROJECT_ID to state,
                GktyConstants.PARAM_NAME_PROTYPE to projectType)

            tag.setArguments(args)
            return tag
        }
    }

    /**
     * Row index of the last detail screen opened. It is read only in onActivityResult.
     */
    private var detailPosition = 0

    /**
     * A detail result is applied only if detailPosition is still inside the list and the returned
     * requestUid equals that row's uid. If the list changed in the meantime, the result is
     * dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            if (data != null && mAdapter?.getDataList() != null && mAdapter?.getDataList()!!.size > detailPosition) {
                val tag = data.getStringExtra("requestUid");
                val isDelete: Boolean = data.getBooleanExtra("eDelete", false);
                // When "eDelete" is true the row is removed and the whole list is redrawn.
                if (isDelete) {
                    if (tag == mAdapter?.getDataList()!![detailPosition]?.uid) {
                        mAdapter?.getDataList()!!.removeAt(detailPosition)
                        mAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // Extras that are missing default to 0 and still overwrite the row's values.
                    // Note that "topStatus" goes to topStatus and "moduleTopStatus" goes to
                    // moduleTopStatus.
                    val moduleTopStatus = data.getIntExtra("topStatus", 0)
                    val moduleTopIntStatus = data.getIntExtra("moduleTopStatus", 0)
                    val aLike = data.getIntExtra("isLike", 0)
                    val aClassic = data.getIntExtra("isClassic", 0)
                    val aCollection = data.getIntExtra("isCollection", 0)
                    val dzNum = data.getIntExtra("dzNum", 0)
                    if (tag == mAdapter?.getDataList()!![detailPosition]?.uid) {
                        mAdapter?.getDataList()!![detailPosition]?.topStatus = moduleTopStatus
                        mAdapter?.getDataList()!![detailPosition]?.moduleTopStatus = moduleTopIntStatus
                        mAdapter?.getDataList()!![detailPosition]?.isCollection = aCollection
                        mAdapter?.getDataList()!![detailPosition]?.isLike = aLike
                        mAdapter?.getDataList()!![detailPosition]?.isClassic = aClassic
                        mAdapter?.getDataList()!![detailPosition]?.dzNum = dzNum
                        mAdapter?.notifyItemChanged(detailPosition)
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {

            activity?.let {
                if (it is GktyOperationAreaActivity) {
                    it.refreshData(true)
                }
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    /**
     * Runs each time the fragment becomes visible: it reloads the first page and hides the
     * back-to-top button with its counter reset.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)

        if (isVisible) {
            refreshData()

            // 页面每次切换都重置到初始状态
            totalDy = 0
            view!!.findViewById<ImageView>(R.id.img_back_top).visibility = View.GONE
        }
    }

    /**
     * Tells the presenter to release its work before the view is torn down.
     */
    override fun onDestroyView() {
        mPresenter?.releaseDispose()
        super.onDestroyView()
    }

    override fun showToastMsg(msg: String?) {

        MyToastUtil.show(msg)
    }

    /**
     * Keeps the list visible with load state 2 and clears the rows.
     */
    override fun loadDataError() {

        view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    /**
     * Sets load state 1. An empty result clears the list; otherwise the list is replaced and
     * scrolled to the top.
     */
    override fun loadDataSuccess(empty: Boolean, opeList: ArrayList<GktyOpeItemBean>?) {

        view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(1)
        if (empty) mAdapter?.clearList() else {
            mAdapter?.reSetList(opeList)
            view!!.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    /**
     * Adds the next page after the rows already shown.
     */
    override fun loadMoreDataSuccess(opeList: ArrayList<GktyOpeItemBean>?) {
        mAdapter?.appendList(opeList)
    }

    override fun setLoadMoreEnable(enable: Boolean) {

        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    /**
     * Closes the host activity's refresh indicator when the host is a GktyOperationAreaActivity;
     * otherwise nothing happens.
     */
    override fun hideRefresh(success: Boolean) {

        activity?.let {
            if (it is GktyOperationAreaActivity) {
                it.hideRefresh(success)
            }
        }
    }

    /**
     * Closes the load-more footer, marked by success.
     */
    override fun hideLoadMore(success: Boolean) {

        view!!.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    /**
     * Ignores positions outside the list. Status 1 adds one to scNum; any other status takes one
     * away, with a floor of 0. For example, scNum 0 with status 0 gives -1, which is set back to
     * 0. Rebinds the row with payload 3001.
     */
    override fun handleCollectSuccess(position: Int, status: Int) {

        // 0 取消收藏，1 收藏成功
        if (mAdapter?.getDataList() != null && mAdapter?.getDataList()!!.size > position) {
            mAdapter?.getDataList()!![position]?.isCollection = status
            if (status == 1) {
                mAdapter?.getDataList()!![position].scNum = mAdapter?.getDataList()!![position].scNum + 1
            } else {
                mAdapter?.getDataList()!![position].scNum = mAdapter?.getDataList()!![position].scNum - 1

                if (mAdapter?.getDataList()!![position].scNum < 0) {
                    mAdapter?.getDataList()!![position].scNum = 0
                }
            }
            mAdapter?.notifyItemChanged(position, 3001)
        }
    }

    /**
     * Works like handleCollectSuccess but on dzNum, with the same floor of 0. The row is fully
     * rebound, with no payload.
     */
    override fun handleLikeSuccess(position: Int, status: Int) {

        // 0 取消点赞，1 点赞成功
        if (mAdapter?.getDataList() != null && mAdapter?.getDataList()!!.size > position) {
            mAdapter?.getDataList()!![position]?.isLike = status
            if (status == 1) {
                mAdapter?.getDataList()!![position].dzNum = mAdapter?.getDataList()!![position].dzNum + 1
            } else {
                mAdapter?.getDataList()!![position].dzNum = mAdapter?.getDataList()!![position].dzNum - 1

                if (mAdapter?.getDataList()!![position].dzNum < 0) {
                    mAdapter?.getDataList()!![position].dzNum = 0
                }
            }
            mAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * Only stores the new status; no counter changes.
     */
    override fun handleClassicSuccess(position: Int, status: Int) {

        // 0 取消精选，1 精选成功
        if (mAdapter?.getDataList() != null && mAdapter?.getDataList()!!.size > position) {
            mAdapter?.getDataList()!![position].isClassic = status
            mAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * Removes the row when the position is inside the list, then redraws the whole list.
     */
    override fun handleDeleteSuccess(position: Int) {

        if (mAdapter?.getDataList() != null && mAdapter?.getDataList()!!.size > position) {
            mAdapter?.getDataList()!!.removeAt(position)
            mAdapter?.notifyDataSetChanged()
        }
    }

}
