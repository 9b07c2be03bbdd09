/*
 * Implements a search screen that lists a project's items and lets the user act on each result
 * row. The caller opens it with navigator(), and getBundleExtras forwards the intent extras to the
 * presenter. initView wires four things: the pull-to-refresh layout, the adapter's two listeners,
 * the search box and the header buttons. A search stores the key in the presenter and calls
 * autoRefresh, which runs the refresh listener and so loadData; results come back through the
 * view-interface overrides at the bottom. Like, collect, classic, delete and detail-screen results
 * edit the adapter's list in place and set eHandled, so that going back reports RESULT_OK to the
 * caller.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.enterLiveRoom
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyOpeItemRichBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktySearchContract
import com.gk.app.gkty.mvp.presenter.GktySearchPresenter
import com.gk.app.gkty.ui.adapter.GktyOpeCommonAdapter
import com.gk.app.gkty.ui.interfaces.GktyOpeAppletListener
import com.gk.app.gkty.ui.interfaces.GktyOpeOnItemClickListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.shareMsg
import com.gk.app.gkty.ui.utils.skipToOpeDetail
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * Serves as both the MVP host and its own view contract, so the presenter from createPresenter
 * reports to the overrides further down.
 */
class GktySearchActivity : BaseMvpActivity<GktySearchContract.IGktySearchView, GktySearchPresenter>(), GktySearchContract.IGktySearchView {

    companion object {
        /**
         * 搜索界面
         */
        fun navigator(context: Activity, projectId: String?, projectType: Int, requestCode: Int) {
            // The extras reach the presenter through getBundleExtras. The caller's requestCode
            // gets RESULT_OK only when onBackPressed finds eHandled set; otherwise the caller gets
            // the default back-press result.
            val intent = Intent(context, GktySearchActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            context.startActivityForResult(intent, requestCode)
        }

    }

    /**
     * Stays null until initView runs, which is why the view callbacks reach it with ?. and turn
     * into no-ops before then.
     */
    var mAdapter: GktyOpeCommonAdapter? = null

    /**
     * Index of the row last opened through detail(); onActivityResult patches only this row. It is
     * checked against the list size and the returned requestUid first, so a list that changed in
     * the meantime is not overwritten at the wrong place.
     */
    var detailPosition = 0

    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_search
    }

    override fun createPresenter(): GktySearchPresenter {
        return GktySearchPresenter()
    }

    /**
     * When the intent has no extras, nothing is forwarded to the presenter.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter!!.handleBundleExtras(it)
        }
    }

    override fun initData() {

    }

    /**
     * Together with getTitleId returning 0, no common title is used; the header (close image,
     * search box, search button) comes from gkty_activity_search itself.
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        // Load-more starts off, and setLoadMoreEnable is the only place in this code that turns it
        // back on.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        // Each refresh turns load-more off again before loadData, so a half-finished paging state
        // from the old results can't trigger loadDataMore; it stays off until setLoadMoreEnable
        // turns it back on.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener { refreshLayout: RefreshLayout? ->
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
            mPresenter!!.loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            mPresenter!!.loadDataMore()
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(this)
        // projectType is read once here, so the adapter keeps whatever value the presenter holds
        // at this moment.
        mAdapter = GktyOpeCommonAdapter(this, 0, mPresenter.projectType)
        // Maps the rich-attachment type string to a destination; type strings with no branch do
        // nothing. "chains", "table" and "vote" share one flow with codes 3, 1 and 2 and need uid,
        // richDetailBean and content all non-null, otherwise the tap is silently dropped.
        mAdapter?.setOnItemRichListener(object : GktyOpeAppletListener {
            override fun goMoreDeatil(type: String, bean: GktyOpeItemRichBean, textUid: String?) {
                actionDebounceHandle {
                    when (type) {
                        "chains" -> {
                            // apply with return@apply serves as an early exit from this branch
                            // only; the surrounding when and debounce block simply end.
                            this@GktySearchActivity.apply {
                                if (bean.uid == null || bean.richDetailBean == null) {
                                    return@apply
                                }
                                if (bean.richDetailBean!!.content == null) {
                                    return@apply
                                }
                                // Example: a "table" item with isCreate true calls goExtension(1,
                                // content, false, true, uid, textUid, mProjectId); with isCreate
                                // false it calls postOpeAppletRecord(1, content, false, uid,
                                // textUid) instead, which receives no project id.
                                if (bean.richDetailBean!!.isCreate) {
                                    GktyOpeUtils.goExtension(
                                        3, bean.richDetailBean!!.content!!,
                                        false,
                                        bean.richDetailBean!!.isCreate,
                                        bean.uid!!,
                                        textUid,
                                        mPresenter!!.mProjectId
                                    )
                                } else {
                                    mPresenter!!.postOpeAppletRecord(
                                        3, bean.richDetailBean!!.content!!,
                                        bean.richDetailBean!!.isCreate,
                                        bean.uid!!,
                                        textUid
                                    )
                                }
                            }
                        }
                        "table" -> {
                            this@GktySearchActivity.apply {
                                if (bean.uid == null || bean.richDetailBean == null) {
                                    return@apply
                                }
                                if (bean.richDetailBean!!.content == null) {
                                    return@apply
                                }
                                if (bean.richDetailBean!!.isCreate) {
                                    GktyOpeUtils.goExtension(
                                        1, bean.richDetailBean!!.content!!,
                                        false,
                                        bean.richDetailBean!!.isCreate,
                                        bean.uid!!,
                                        textUid,
                                        mPresenter!!.mProjectId
                                    )
                                } else {
                                    mPresenter!!.postOpeAppletRecord(
                                        1, bean.richDetailBean!!.content!!,
                                        bean.richDetailBean!!.isCreate,
                                        bean.uid!!,
                                        textUid
                                    )
                                }
                            }
                        }
                        "vote" -> {
                            this@GktySearchActivity.apply {
                                if (bean.uid == null || bean.richDetailBean == null) {
                                    return@apply
                                }
                                if (bean.richDetailBean!!.content == null) {
                                    return@apply
                                }
                                if (bean.richDetailBean!!.isCreate) {
                                    GktyOpeUtils.goExtension(
                                        2, bean.richDetailBean!!.content!!,
                                        false,
                                        bean.richDetailBean!!.isCreate,
                                        bean.uid!!,
                                        textUid,
                                        mPresenter!!.mProjectId
                                    )
                                } else {
                                    mPresenter!!.postOpeAppletRecord(
                                        2, bean.richDetailBean!!.content!!,
                                        bean.richDetailBean!!.isCreate,
                                        bean.uid!!,
                                        textUid
                                    )
                                }
                            }
                        }
                        "flowPath" -> {
                            this@GktySearchActivity.apply {
                                // Unlike the three branches above, this one needs only content,
                                // not uid.
                                if (bean.richDetailBean == null) {
                                    return@apply
                                }
                                if (bean.richDetailBean!!.content == null) {
                                    return@apply
                                }
                                ExtensionRouteUtils.goExtensionFlowDetail(
                                    bean.richDetailBean!!.content!!
                                )
                            }
                        }
                        "sign_in" -> {
                            this@GktySearchActivity.apply {
                                if (bean.richDetailBean == null) {
                                    return@apply
                                }
                                if (bean.richDetailBean!!.content == null) {
                                    return@apply
                                }
                                ExtensionRouteUtils.goExtensionSignDetail(
                                    bean.richDetailBean!!.content!!
                                )

                            }
                        }
                        "file" -> {
                            this@GktySearchActivity.apply {
                                // Defaults to 0 when fileSize is missing, and any exception during
                                // conversion also leaves it at 0. The preview opens even when
                                // richDetailBean is null, and then all of its arguments are null.
                                var fileSize = 0L
                                try {
                                    bean.richDetailBean?.fileSize?.let { fileSize = it.toLong() }
                                } catch (e: Exception) {
                                }
                                GkFilePreviewActivity.runActivity(
                                    this,
                                    bean.richDetailBean?.content,
                                    bean.richDetailBean?.title,
                                    fileSize,
                                    bean.richDetailBean?.fileType,
                                    bean.richDetailBean?.fileSubType
                                )
                            }
                        }
                        "live" -> {

                            this@GktySearchActivity.apply {
                                try {
                                    // A null content ends the branch. A content that isn't an
                                    // integer makes toInt throw; the catch prints it and no room
                                    // opens, so "abc" does nothing while "42" enters room 42.
                                    val room =
                                        bean.richDetailBean?.content
                                            ?: return@apply
                                    enterLiveRoom(
                                        this,
                                        room.toInt(),
                                        null
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        "conference" ->{
                            this@GktySearchActivity.apply {
                                // The content is passed as "targetId" to the meeting detail route
                                // without any null check.
                                val bundle =  Bundle()
                                bundle.putString("targetId", bean.richDetailBean?.content)
                                SkipRouterUtil.skip("/gkhw/meeting_detail", bundle)
                            }
                        }


                    }
                }
            }

            // Overload that carries an extra argument; only "scoring" is handled. extra must be an
            // Int: 1 opens the examinee view, 2 opens the appraiser view with isCreate turned into
            // 1 or 0, and any other value does nothing.
            override fun goMoreDeatil(
                type: String,
                bean: GktyOpeItemRichBean,
                textUid: String?,
                extra: Any?
            ) {
                actionDebounceHandle {
                    when (type) {
                        "scoring" -> {
                            this@GktySearchActivity.apply {
                                if (extra !is Int) return@apply
                                // Reads the current user's id from CacheTask and passes it to both
                                // scoring routes.
                                val myUid = CacheTask.getInstance().userId
                                if (extra == 1) {
                                    ExtensionRouteUtils.goExtensionScoreExaminee(
                                        mPresenter!!.mProjectId, bean.richDetailBean?.content, myUid
                                    )
                                } else if (extra == 2) {
                                    ExtensionRouteUtils.goExtensionScoreAppraiser(
                                        bean.richDetailBean?.content, myUid,
                                        mPresenter!!.mProjectId, mPresenter!!.projectType,
                                        if (bean.richDetailBean?.isCreate == true) 1 else 0
                                    )
                                }
                            }
                        }
                    }
                }
            }

        })


        mAdapter?.setOnItemClickListener(object : GktyOpeOnItemClickListener {
            // Like, collect and share are refused with a toast when auditStatus is 2 or 3. The
            // "more" action is not checked and always reaches the presenter.
            override fun action(action: Int, bean: GktyOpeItemBean, position: Int, view: View?) {
                actionDebounceHandle {
                    if (action == GktyConstants.ACTION_OPE_LIKE) {
                        if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                        mPresenter.handleLike(bean, position)
                    } else if (action == GktyConstants.ACTION_OPE_MORE) {
                        mPresenter.handleMore(this@GktySearchActivity, bean, position, view)
                    } else if (action == GktyConstants.ACTION_OPE_COLLECT) {
                        if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                        mPresenter.handleCollect(bean, position)
                    } else if (action == GktyConstants.ACTION_OPE_SHARE) {
                        if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                            MyToastUtil.show("无法操作")
                            return@actionDebounceHandle
                        }
                        // The share itself runs first; the list row is then rebound with a payload
                        // instead of being fully rebuilt.
                        handleShare(bean)
                        mAdapter?.dataList?.get(position)?.zfNum
                        //以 3003 负载局部刷新该条目
                        if (mAdapter != null) {
                            mAdapter?.notifyItemChanged(position, 3003)
                        }
                    }
                }
            }

            override fun detail(
                actionType: Int,
                position: Int,
                projectId: String?,
                requestId: String?
            ) {
                // Only actionType 1 checks the row's audit status, and both 2 and 3 stop it with a
                // toast. The check runs before the debounce, so refused taps never use up a
                // debounce slot. Other action types open the detail screen regardless.
                if (1 == actionType) {
                    var auditStatus = mAdapter?.dataList?.get(position)?.auditStatus
                    if (auditStatus == 2) {
                        MyToastUtil.show("无法操作")
                        return
                    } else {
                        auditStatus = mAdapter?.dataList?.get(position)?.auditStatus
                        if (auditStatus == 3) {
                            MyToastUtil.show("无法操作")
                            return
                        }
                    }
                }
                actionDebounceHandle {
                    // Stored before launching, because onActivityResult has nothing else to find
                    // the row by. REQUEST_CODE_DETAIL sends the result into the patching branch.
                    detailPosition = position
                    skipToOpeDetail(
                        this@GktySearchActivity,
                        0,
                        projectId,
                        mPresenter!!.projectType,
                        requestId,
                        actionType,
                        REQUEST_CODE_DETAIL
                    )
                }
            }

            override fun webDetail(
                actionType: Int,
                position: Int,
                projectId: String?,
                requestId: String?,
                webUrl: String?
            ) {
                // Both the URL and the request id are required. The id is appended with "&", so
                // webUrl "page?a=1" and requestId "r9" give "page?a=1&requestUid=r9". The result
                // comes back under REQUEST_CODE_EDIT, which triggers a full refresh.
                if (TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(requestId)) {
                    return
                }
                val bundle = Bundle()
                bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
                bundle.putString("web_url", "${webUrl}&requestUid=${requestId}")
                SkipRouterUtil.skip("/mine/web/main", bundle, this@GktySearchActivity, REQUEST_CODE_EDIT)
            }

            override fun personDetail(projectId: String?, uid: String?) {
                actionDebounceHandle {
                    skipToPersonDetail(uid)
                }
            }

            override fun reload() {
                actionDebounceHandle {
                    // autoRefresh plays the refresh animation and fires the refresh listener set
                    // in initView, so this path also ends in loadData.
                    findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
                }
            }

            override fun contentCopy(content: String?) {
                actionDebounceHandle {
                    // Null or empty content does nothing and shows no toast.
                    if (TextUtils.isEmpty(content) == false) {
                        SystemUtils.copyToClipboard(this@GktySearchActivity, content)
                        showToastMsg("复制成功")
                    }
                }
            }

        })
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter

        findViewById<EditText>(R.id.gksq_ope_search_ev).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchString = findViewById<EditText>(R.id.gksq_ope_search_ev).text.toString()
                mPresenter!!.updateSearchKey(searchString)

                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        findViewById<TextView>(R.id.gksq_go_search_image)
            .click {
                searchString = findViewById<EditText>(R.id.gksq_ope_search_ev).text.toString()
                mPresenter!!.updateSearchKey(searchString)

                findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
            }

        findViewById<EditText>(R.id.gksq_ope_search_ev).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is shown exactly while the box holds at least one character.
                if (s!!.length > 0) {
                    findViewById<ImageView>(R.id.gksq_clear_img).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.gksq_clear_img).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<ImageView>(R.id.gksq_clear_img)
            .click {
                // Replacing the text fires onTextChanged, which hides the clear icon. No new
                // search runs, so the old results stay until the next submit.
                findViewById<EditText>(R.id.gksq_ope_search_ev)
                    .text = Editable.Factory.getInstance().newEditable("")
            }

        findViewById<AppCompatImageView>(R.id.gksq_close_image)
            .click {
                // Goes through onBackPressed so the eHandled result logic applies to the close
                // button too.
                onBackPressed()
            }
    }

    override fun onDestroy() {
        // The presenter's cleanup runs before the activity's own teardown.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    /**
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // eHandled is set even if data is null or the row check fails, so the caller still gets
        // RESULT_OK.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            eHandled = true
            if (data == null) {
                return
            }
            val beanList = mAdapter?.dataList
            if (beanList == null || beanList.size <= detailPosition) {
                return
            }
            val requestUid = data.getStringExtra("requestUid")
            // A delete removes the row only when requestUid equals the stored row's uid, and
            // returns without reading the other extras.
            if (data.getBooleanExtra("eDelete", false)) {
                //删除
                if (requestUid == beanList.get(detailPosition).uid) {
                    beanList.removeAt(detailPosition)
                    mAdapter?.notifyDataSetChanged()
                }
                return
            }
            // Missing extras default to 0. Example: isLike 1 and dzNum 8 returned for the same uid
            // set those values on the row; for a different uid nothing changes.
            val topStatus = data.getIntExtra("topStatus", 0)
            val moduleTopStatus = data.getIntExtra("moduleTopStatus", 0)
            val isLike = data.getIntExtra("isLike", 0)
            val isClassic = data.getIntExtra("isClassic", 0)
            val isCollection = data.getIntExtra("isCollection", 0)
            val dzNum = data.getIntExtra("dzNum", 0)
            if (requestUid == beanList.get(detailPosition).uid) {
                beanList.get(detailPosition).topStatus = topStatus
                beanList.get(detailPosition).moduleTopStatus = moduleTopStatus
                beanList.get(detailPosition).isCollection = isCollection
                beanList.get(detailPosition).isLike = isLike
                beanList.get(detailPosition).isClassic = isClassic
                beanList.get(detailPosition).dzNum = dzNum
                mAdapter?.notifyItemChanged(detailPosition)
            }
        } else if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // Edits trigger a full reload; eHandled is not set on this path.
            findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
        }
    }

    /**
     * Becomes true after a successful detail result or a like, collect, classic or delete success,
     * and is never reset; it decides whether back returns RESULT_OK.
     */
    private var eHandled = false

    private val REQUEST_CODE_EDIT = 2001
    /**
     * Public and passed to skipToOpeDetail so the detail screen's result is routed back here. The
     * code is only compared inside onActivityResult.
     */
    val REQUEST_CODE_DETAIL = 1001
    /**
     * Holds the text last submitted from the box; the presenter gets the same value through
     * updateSearchKey.
     */
    private var searchString = ""
    override fun onBackPressed() {
        // When something changed, this finishes with RESULT_OK; otherwise the default back
        // handling runs, which leaves the default canceled result.
        if (eHandled) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 显示信息信息
     *
     * @param msg
     */
    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * The adapter gets load state 1 here and 2 in loadDataError. firstEmpty clears the list.
     * Otherwise the whole list is replaced and scrolled to the top, so a new search doesn't open
     * in the middle of the old scroll position.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyOpeItemBean>) {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        mAdapter?.updateLoadStateCurr(1)
        if (firstEmpty) {
            mAdapter?.clearList()
        } else {
            mAdapter?.reSetList(beans)
            findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).scrollToPosition(0)
        }
    }

    override fun loadDataError() {
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).visibility = View.VISIBLE
        // An error also empties the list, so stale results from an earlier key are not left on
        // screen.
        mAdapter?.updateLoadStateCurr(2)
        mAdapter?.clearList()
    }

    override fun loadMoreDataSuccess(beans: ArrayList<GktyOpeItemBean>) {
        // Adds pages at the end without scrolling, unlike a fresh load.
        mAdapter?.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        // This is how the presenter turns paging back on after initView or a refresh has turned it
        // off.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        // Stops the refresh animation; the flag chooses between the success and failure finish.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    /**
     * status 1 adds one to scNum, and any other status subtracts one, floored at 0: scNum 0 with
     * status 0 gives -1, which is clamped to 0. eHandled is set even when the position is out of
     * range.
     */
    override fun handleCollectSuccess(position: Int, status: Int) {
        eHandled = true
        val beanList = mAdapter?.dataList
        if (beanList == null || beanList.size <= position) {
            return
        }
        beanList.get(position).isCollection = status
        if (status == 1) {
            beanList.get(position).scNum = beanList.get(position).scNum + 1
        } else {
            beanList.get(position).scNum = beanList.get(position).scNum - 1
            if (beanList.get(position).scNum < 0) {
                beanList.get(position).scNum = 0
            }
        }
        mAdapter?.notifyItemChanged(position)
    }

    /**
     * Same counting as collect, applied to isLike and dzNum: status 1 adds one, anything else
     * subtracts one, floored at 0.
     */
    override fun handleLikeSuccess(position: Int, status: Int) {
        eHandled = true
        val beanList = mAdapter?.dataList
        if (beanList == null || beanList.size <= position) {
            return
        }
        beanList.get(position).isLike = status
        if (status == 1) {
            beanList.get(position).dzNum = beanList.get(position).dzNum + 1
        } else {
            beanList.get(position).dzNum = beanList.get(position).dzNum - 1
            if (beanList.get(position).dzNum < 0) {
                beanList.get(position).dzNum = 0
            }
        }
        mAdapter?.notifyItemChanged(position)
    }

    /**
     * Only the flag changes; no counter is tied to the classic state.
     */
    override fun handleClassicSuccess(position: Int, status: Int) {
        eHandled = true
        val beanList = mAdapter?.dataList
        if (beanList == null || beanList.size <= position) {
            return
        }
        beanList.get(position).isClassic = status
        mAdapter?.notifyItemChanged(position)
    }

    override fun handleDeleteSuccess(position: Int) {
        eHandled = true
        val beanList = mAdapter?.dataList
        if (beanList == null || beanList.size <= position) {
            return
        }
        // Later rows shift down by one, so a stored detailPosition may then point at another item;
        // the uid comparison in onActivityResult keeps such a row from being patched.
        beanList.removeAt(position)
        mAdapter?.notifyDataSetChanged()
    }

    fun handleShare(bean: GktyOpeItemBean) {
        // Shares with the presenter's current projectType.
        shareMsg(this, this, bean, mPresenter.projectType)
    }

}
