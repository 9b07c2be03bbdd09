/*
 * Shows the progress nodes of one complaint work order in a pull-to-refresh list, and sends each
 * row action to another screen, a popup or a confirm dialog. The presenter gets the launch extras,
 * loads the nodes and reports back through loadDataSuccess, loadDataError, loadDataDelete,
 * handleSuccess and hideRefresh. A child screen started with QUEST_CODE_DETAIL or QUEST_CODE_OPE
 * that returns RESULT_OK triggers a reload and sets bChange. The bChange and bDelete flags decide
 * in onBackPressed what result the caller receives. Voice playback goes through
 * GkAudioPlayManager, and clickOther stops it before each adapter action and in onStop and
 * onDestroy.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCtLALLBean
import com.gk.app.gkty.bean.GktyCtLFuncBean
import com.gk.app.gkty.bean.GktyCtLCommonBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyCtNodeListContract
import com.gk.app.gkty.mvp.presenter.GktyCtNodeListPresenter
import com.gk.app.gkty.ui.adapter.GktyCtNodeListAdapter
import com.gk.app.gkty.ui.interfaces.GktyCtNodeListListener
import com.gk.app.gkty.ui.utils.GktyQuesRichUtil
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.gk.app.gkty.ui.widget.GktyNodeHandle2Pop
import com.gk.app.gkty.ui.widget.GktyNodeMorePop
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.ui.activity.BasePreviewActivity
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 投诉处理流程节点列表
 */
class GktyCtNodeListActivity :
    BaseMvpActivity<GktyCtNodeListContract.IGktyCtNodeListView, GktyCtNodeListPresenter>(),
    GktyCtNodeListContract.IGktyCtNodeListView {

    /**
     * Both request codes get the same handling in onActivityResult, so any child screen started
     * with either one causes a reload when it returns RESULT_OK.
     */
    companion object {
        val QUEST_CODE_DETAIL = 1000
        val QUEST_CODE_OPE = 1001
        /**
         * Starts this screen for a result so the caller can learn of changes or a delete. orderUid
         * goes under the literal key "orderUid", while projectType uses
         * GktyConstants.PARAM_NAME_PROTYPE.
         */
        fun navigator(context: Activity, projectType: Int, orderUid: String?, requestCode: Int) {
            context.startActivityForResult(Intent(context, GktyCtNodeListActivity::class.java).apply {
                putExtra("orderUid", orderUid)
                putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            }, requestCode)
        }
    }

    /**
     * Set after a successful non-delete operation or a RESULT_OK child result. On back, it makes
     * the screen finish with RESULT_OK.
     */
    private var bChange = false
    /**
     * Set only by handleSuccess(true). On back, it adds the "eDelete" extra to the RESULT_OK
     * result.
     */
    private var bDelete = false
    private var mAdapter: GktyCtNodeListAdapter? = null

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_ctnode_list

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): GktyCtNodeListPresenter = GktyCtNodeListPresenter()

    /**
     * A null bundle is skipped, so handleBundleExtras is never called with null.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.run {
                handleBundleExtras(it)
            }
        }
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        this.findViewById<RelativeLayout>(R.id.title_layout).background =
            ContextCompat.getDrawable(this, R.drawable.gkty_bg_b9d7fb_change_f7f8fa)

        this.findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }

        this.findViewById<AppCompatImageView>(R.id.iv_right).click {
            showMoreDialog()
        }

        // Only pull-down refresh is enabled. A refresh first stops any voice note, then reloads,
        // and hideRefresh later ends the spinner with the success flag.
        this.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).run {
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener {
                clickOther()
                mPresenter.loadData()
            }
        }

        this.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@GktyCtNodeListActivity)
        }

        // Every callback except changeVoiceNoteState runs inside actionDebounceHandle, and all of
        // them stop audio first, so playback never carries over into another screen or popup.
        mAdapter = GktyCtNodeListAdapter(this, object : GktyCtNodeListListener {
            override fun userDetail(recUid: String?) {
                actionDebounceHandle {
                    clickOther()
                    skipToPersonDetail(recUid)
                }
            }

            override fun nodeDetail(cardUid: String?) {
                actionDebounceHandle {
                    clickOther()
                    GktyCtNodeDetailActivity.navigator(
                        this@GktyCtNodeListActivity,
                        mPresenter.getProjectType(),
                        mPresenter.getOrderUid(),
                        cardUid, 0, QUEST_CODE_DETAIL
                    )
                }
            }

            override fun changeVoiceNoteState(url: String?, nodeBean: GktyCtLCommonBean) {
                // The note that plays stops; any other note stops the one playing and starts.
                if (nodeBean.voicePlayState) {
                    clickOther()
                    nodeBean.voicePlayState = false
                    return
                }
                clickOther()
                // The flag is cleared on every row before this one is marked, so at most one row
                // is marked as playing. For example, if row A plays and row B is tapped, A becomes
                // false and B becomes true.
                mAdapter?.getDataList()?.forEach { it.voicePlayState = false }
                nodeBean.voicePlayState = true
                GkAudioPlayManager.getInstance().startPlay(this@GktyCtNodeListActivity, url,
                    object : GkAudioPlayManager.IGkAudioPlayListener {
                        override fun onStart(remotePath: String?) {}

                        // Stop and completion both reset only this row's flag and redraw the list.
                        // The icon returns to idle however playback ends.
                        override fun onStop(remotePath: String?) {
                            nodeBean.voicePlayState = false
                            mAdapter?.notifyDataSetChanged()
                        }

                        override fun onComplete(remotePath: String?) {
                            nodeBean.voicePlayState = false
                            mAdapter?.notifyDataSetChanged()
                        }

                        override fun downLoading(remotePath: String?) {}
                    })
            }

            override fun reply(cardUid: String?) {
                actionDebounceHandle {
                    clickOther()
                    // Reply opens only when the presenter's checkReply allows it. A null cardUid
                    // does nothing.
                    if (mPresenter.checkReply()) {
                        cardUid?.let {
                            GktyComplaintsSmallReplyActivity.launch(this@GktyCtNodeListActivity, mPresenter.getOrderUid(), it, QUEST_CODE_OPE)
                        }
                    }
                }
            }

            override fun mediaDetail(position: Int, mediasPre: ArrayList<PreviewBean>?) {
                actionDebounceHandle {
                    clickOther()
                    BasePreviewActivity.navigator(this@GktyCtNodeListActivity, mediasPre, position)
                }
            }

            override fun share(bean: GktyCtLFuncBean) {
                actionDebounceHandle {
                    clickOther()
                    // Null text fields become empty strings before they are handed to the share
                    // manager. logoUrl is passed as it is, and firstText is cut with
                    // getSplitString using the "[内容]" marker.
                    val shareBean = ShareBean()
                    shareBean.problemId = bean.orderUid ?: ""
                    shareBean.type = 11
                    shareBean.projectType = mPresenter.getProjectType()
                    shareBean.projectUid = bean.projectUid ?: ""
                    shareBean.projectName = bean.projectName ?: ""
                    shareBean.logoUrl = bean.logoUrl
                    shareBean.firstImageUrl = bean.firstImageUrl ?: ""
                    shareBean.videoUrl = bean.videoUrl ?: ""
                    shareBean.videoFrontCover = bean.videoFrontCover ?: ""
                    shareBean.firstText = GktyQuesRichUtil.getSplitString(bean.firstText ?: "", "[内容]")
                    shareBean.isGroupBuyingShare = false
                    BaseShareManager.getInstance().showShareGk(this@GktyCtNodeListActivity, shareBean)
                }
            }

            override fun handle(bean: GktyCtLFuncBean, ope: String?) {
                actionDebounceHandle {
                    clickOther()
                    // An ope code not listed here does nothing, although audio was already
                    // stopped. The four cancel and accomplish codes go through showConfirmDialog,
                    // which passes the same code on to handleReal.
                    when (ope) {
                        "COMMUNITY_DEAL" -> {
                            GktyComplaintsRichActivity.launchUpkeepAppealDeal(
                                this@GktyCtNodeListActivity,
                                mPresenter.getOrderUid(), (bean.projectUid
                                    ?: ""),
                                QUEST_CODE_OPE
                            )
                        }
                        "MAINTAIN_ACCOMPLISH" -> {
                            GktyComplaintsRichActivity.launchUpkeepMaintainAccomplish(
                                this@GktyCtNodeListActivity,
                                mPresenter.getOrderUid(),
                                QUEST_CODE_OPE
                            )
                        }
                        "PMC_DEAL" -> {
                            //点击“处理”要弹出处理方式
                            showPMC_DEALDialog()
                        }
                        //对应提示信息
                        "COMMUNITY_CANCEL" -> {
                            showConfirmDialog("COMMUNITY_CANCEL", "确定要取消吗？该操作不可撤回。")
                        }
                        "USER_CANCEL" -> {
                            showConfirmDialog("USER_CANCEL", "确定要取消该工单吗？该操作不可撤回。")
                        }
                        "COMMUNITY_ACCOMPLISH" -> {
                            showConfirmDialog("COMMUNITY_ACCOMPLISH", "确定要完结工单吗？完结后不可撤回！")
                        }
                        "PMC_ACCOMPLISH" -> {
                            showConfirmDialog("PMC_ACCOMPLISH", "确定要完结工单吗？完结后不可撤回！")
                        }
                    }
                }
            }
        }).apply {
            this@GktyCtNodeListActivity.findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = this
        }
    }

    override fun initData() {
        // The count shows 0 until loadDataSuccess replaces it with the real nodeSize.
        this.findViewById<TextView>(R.id.node_count_tv).text = "共 ${0} 条投诉进度"
        mPresenter.loadData()
    }

    override fun loadDataError(msg: String) {
        // The retry dialog appears only if the top activity's class name contains this class's
        // simple name. A load error that arrives while another screen is in front is therefore
        // dropped without a dialog.
        if (ActivityUtils.getTopActivity().componentName.className.contains(GktyCtNodeListActivity::class.simpleName
                .toString())
        ) {
            showMessageDialog(msg, "重试", "取消", { mPresenter.loadData() }, { onBackPressed() })
        }
    }

    override fun loadDataDelete(msg: String) {
        // The single button leads back through onBackPressed, so the caller still gets RESULT_OK
        // if an earlier reload had set bChange.
        showMessageDialog(msg, "确定", "", { onBackPressed() }, { })
    }

    override fun loadDataSuccess(bean: GktyCtLALLBean) {
        this.findViewById<TextView>(R.id.node_count_tv).text = "共 ${bean.nodeSize} 条投诉进度"

        this.findViewById<AppCompatImageView>(R.id.iv_right).run {
            // The more icon shows when the bean allows an appeal or a delete. The popup's entries,
            // however, come from the presenter's mBcanAppeal and mBdelete.
            visibility = if (bean.bAppeal || bean.bDelete) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // The adapter's list is replaced with the new content rather than appended to.
        mAdapter?.reSetList(bean.content)
    }

    /**
     * A delete closes the screen at once with the eDelete result. Any other success reloads the
     * nodes and marks the order as changed for the caller.
     */
    override fun handleSuccess(bbDelete: Boolean) {
        if (bbDelete) {
            bDelete = true
            onBackPressed()
        } else {
            bChange = true
            mPresenter.loadData()
        }
    }

    override fun hideRefresh(success: Boolean) {
        this.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, so the list reloads only after a
        // child screen reports success.
        if (resultCode == RESULT_OK && (requestCode == QUEST_CODE_DETAIL || requestCode == QUEST_CODE_OPE)) {
            bChange = true
            mPresenter.loadData()
        }
    }

    /**
     * Audio stops whenever the screen leaves view, including when it opens another activity.
     */
    override fun onStop() {
        clickOther()
        super.onStop()
    }

    override fun onDestroy() {
        // Disposal runs before super.onDestroy. The safe call also covers a presenter that was
        // never created.
        mPresenter?.run {
            releaseDispose()
        }
        clickOther()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A delete takes precedence over an earlier change, so once bDelete is set the caller gets
        // RESULT_OK with the "eDelete" extra even if a reload already set bChange.
        if (bChange && !bDelete) {
            setResult(Activity.RESULT_OK, Intent())
            this.finish()
        } else if (bDelete) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("eDelete", true)
            })
            this.finish()
        } else {
            // With neither flag set, nothing changed, so default back handling runs and no result
            // is set here.
            super.onBackPressed()
        }
    }

    /**
     * Public so the adapter callbacks and lifecycle methods share one way to stop the current
     * voice note.
     */
    fun clickOther() {
        GkAudioPlayManager.getInstance().stopPlay()
    }

    /**
     * Index 0 starts an appeal with QUEST_CODE_OPE. Index 1 asks to confirm a delete with type
     * "DELETE". Any other index does nothing.
     */
    private fun showMoreDialog() {
        val mPop = GktyNodeMorePop(
            this@GktyCtNodeListActivity, mPresenter.mBcanAppeal, mPresenter.mBdelete
        ) { index ->
            if (index == 0) {
                GktyComplaintsRichActivity.launchUpkeepAppeal(
                    this@GktyCtNodeListActivity,
                    mPresenter.getOrderUid(),
                    QUEST_CODE_OPE
                )
            } else if (1 == index) {
                showConfirmDialog("DELETE", "确定要删除该工单吗？该操作不可撤回。")
            }
        }
        CommonPopUtil.showCommonBottomPop(this@GktyCtNodeListActivity, mPop)
    }

    /**
     * Shown for the PMC_DEAL code. Index 0 assigns and index 1 rejects, and both use
     * QUEST_CODE_OPE so a successful return reloads the list.
     */
    private fun showPMC_DEALDialog() {
        CommonPopUtil.showCommonCenterPop(
            this@GktyCtNodeListActivity, GktyNodeHandle2Pop(
                this@GktyCtNodeListActivity
            ) { index ->
                if (index == 0) {
                    GktyComplaintsRichActivity.launchUpkeepPmcAssign(this, mPresenter.getOrderUid(), QUEST_CODE_OPE)
                } else if (index == 1) {
                    GktyComplaintsRichActivity.launchUpkeepPmcReject(this, mPresenter.getOrderUid(), QUEST_CODE_OPE)
                }
            })
    }

    /**
     * Only the confirm button calls handleReal with the type code. Cancel does nothing.
     */
    private fun showConfirmDialog(type: String, content: String) {
        showMessageDialog("提示", content, "确定", "取消", {
            mPresenter.handleReal(type)
        }, {})
    }

}
