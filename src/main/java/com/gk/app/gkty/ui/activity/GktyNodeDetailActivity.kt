/*
 * Shows the detail timeline of one work order and lets the user reply to it or run the next step
 * on it. Launch extras go to the presenter. The presenter loads pages of entries and calls back
 * into this screen to fill the adapter, control the refresh layout and report errors. Each item
 * action from the adapter stops audio playback first. It then opens a sub-screen, a popup or a
 * confirm dialog. When a sub-screen returns OK or an operation succeeds, the list reloads and the
 * screen is marked as changed, so the caller receives RESULT_OK when it closes.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyDFuncBean
import com.gk.app.gkty.bean.GktyUpkeepDCommonBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyNodeDetailContract
import com.gk.app.gkty.mvp.presenter.GktyNodeDetailPresenter
import com.gk.app.gkty.ui.adapter.GktyNodeDetailAdapter
import com.gk.app.gkty.ui.interfaces.GktyNodeDetailListener
import com.gk.app.gkty.ui.utils.GktyQuesRichUtil
import com.gk.app.gkty.ui.utils.skipToPersonDetail
import com.gk.app.gkty.ui.widget.GktyNodeHandle2Pop
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.ui.activity.BasePreviewActivity
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Acts as the view half of the node detail contract, and all data state stays in the presenter.
 * The activity itself keeps only the adapter and the change flag.
 */
class GktyNodeDetailActivity : BaseMvpActivity<GktyNodeDetailContract.IGktyNodeDetailView, GktyNodeDetailPresenter>(),
    GktyNodeDetailContract.IGktyNodeDetailView {

    companion object {
        /**
         * Puts the project type, order uid, progress uid and action type into the intent under the
         * keys the presenter reads. An actionType of 1 makes initData open the reply screen at
         * once.
         */
        fun navigator(
            context: Activity,
            projectType: Int,
            orderUid: String?,
            progressUid: String?,
            actionType: Int,
            requestCode: Int
        ) {
            val intent = Intent(context, GktyNodeDetailActivity::class.java).apply {
                putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
                putExtra("orderUid", orderUid)
                putExtra("progressUid", progressUid)
                putExtra("actionType", actionType)
            }
            // Starting for a result lets the caller learn, through requestCode and RESULT_OK,
            // whether anything on the order was changed here.
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * QUEST_CODE_OPE is shared by every operation screen: maintenance feedback, appeal, PMC
         * assign and reject. QUEST_CODE_REPLY is for the reply screen, and onActivityResult treats
         * both the same way.
         */
        val QUEST_CODE_OPE = 1001
        val QUEST_CODE_REPLY = 1002
    }

    override fun getContentLayoutId() = R.layout.gkty_activity_node_detail

    override fun createPresenter() = GktyNodeDetailPresenter()

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = false

    /**
     * With null extras the presenter receives nothing, so its order and progress uids stay
     * whatever it holds by default.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    /**
     * Set by handleSuccess and by any OK result. It is never reset, so one change makes
     * onBackPressed report RESULT_OK.
     */
    private var bChange = false
    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        findViewById<RelativeLayout>(R.id.title_layout)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.gkty_bg_b9d7fb_change_f7f8fa))

        findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }
        // 底部
        findViewById<LinearLayout>(R.id.gkyw_ope_reply_bottom)
            .click { replyReal() }

        // Load-more starts disabled; the presenter turns it on through setLoadMoreEnable once it
        // knows more pages exist.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)
        // Pull-to-refresh stops any playing voice clip before reloading, so audio tied to old
        // items does not keep running.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            clickOther()
            mPresenter.loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            clickOther()
            mPresenter.loadDataMore()
        }
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(this)
        // Every listener callback is wrapped in actionDebounceHandle and stops audio before it
        // navigates, so rapid taps do not open duplicate screens.
        mAdapter = GktyNodeDetailAdapter(this, object : GktyNodeDetailListener {
            override fun userDetail(recUid: String?) {
                actionDebounceHandle {
                    clickOther()
                    skipToPersonDetail(recUid)
                }
            }

            override fun mediaDetail(url: String, mediasPre: ArrayList<PreviewBean>?) {
                actionDebounceHandle {
                    clickOther()
                    BasePreviewActivity.navigator(this@GktyNodeDetailActivity, mediasPre, url)
                }
            }

            override fun reply() {
                actionDebounceHandle {
                    clickOther()

                    replyReal()
                }
            }

            override fun share(bean: GktyDFuncBean) {
                actionDebounceHandle {
                    clickOther()
                    val mShareBean = ShareBean()
                    mShareBean.problemId = bean.orderUid ?: ""
                    mShareBean.type = 10
                    mShareBean.projectType = mPresenter.getProjectType()
                    mShareBean.projectUid = bean.projectUid ?: ""
                    mShareBean.projectName = bean.projectName ?: ""
                    mShareBean.logoUrl = bean.logoUrl
                    mShareBean.firstImageUrl = bean.firstImageUrl ?: ""
                    mShareBean.videoUrl = bean.videoUrl ?: ""
                    mShareBean.videoFrontCover = bean.videoFrontCover ?: ""

                    // A null firstText becomes an empty string first, then gets split on the
                    // "[内容]" marker by GktyQuesRichUtil before sharing.
                    val replaceStr = GktyQuesRichUtil.getSplitString(bean.firstText ?: "", "[内容]")
                    mShareBean.firstText = replaceStr

                    mShareBean.isGroupBuyingShare = false
                    BaseShareManager.getInstance().showShareGk(this@GktyNodeDetailActivity, mShareBean)
                }
            }

            override fun handle(bean: GktyDFuncBean) {
                actionDebounceHandle {
                    clickOther()
                    // Dispatches on the operation code; an opr value that matches no branch does
                    // nothing. Screens started here report back under QUEST_CODE_OPE.
                    when (bean.opr) {
                        // 维修反馈
                        "MAINTAIN_ACCOMPLISH" -> {
                            GktyPropertyRichActivity.launchUpkeepMaintainAccomplish(
                                this@GktyNodeDetailActivity,
                                mPresenter.getOrderUid(),
                                QUEST_CODE_OPE
                            )
                        }

                        // PMC处理
                        "PMC_DEAL" -> {
                            showPMC_DEALDialog()
                        }
                        // 完结
                        "ACCOMPLISH" -> {
                            showConfirmDialog("ACCOMPLISH", "确定要完结工单吗？完结后不可撤回！")
                        }
                        // 业主取消
                        "USER_CANCEL" -> {
                            // The user-cancel operation is sent to the presenter as type "CANCEL",
                            // not as the opr string itself.
                            showConfirmDialog("CANCEL", "确定要取消该工单吗？该操作不可撤回。")
                        }
                        // 业主申诉
                        "APPEAL_DEAL" -> {
                            GktyPropertyRichActivity.launchUpkeepAppealDeal(
                                this@GktyNodeDetailActivity,
                                mPresenter.getOrderUid(),
                                bean.projectUid ?: "",
                                QUEST_CODE_OPE
                            )
                        }
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    private var mAdapter: GktyNodeDetailAdapter? = null
    override fun initData() {
        // Loading starts before the reply screen is launched, so the list loads while the reply
        // screen is on top.
        mPresenter.loadData()

        // 表示立即需要回复
        if (mPresenter.getActionType() == 1) {
            GktySmallReplyActivity.launch(this, mPresenter.getOrderUid(), mPresenter.getProgressUid(), QUEST_CODE_REPLY)
        }
    }

    /**
     * A fresh load or refresh replaces the whole list, while load-more results are appended below.
     */
    override fun loadDataSuccess(datas: ArrayList<GktyUpkeepDCommonBean>) {
        mAdapter?.reSetList(datas)
    }

    override fun loadMoreDataSuccess(datas: ArrayList<GktyUpkeepDCommonBean>) {
        mAdapter?.appendList(datas)
    }

    override fun loadDataError(msg: String) {
        val topActivity = ActivityUtils.getTopActivity()
        val className: String = topActivity.getComponentName().className
        // The dialog is shown only when the top activity's class name contains this class's simple
        // name. If a reply or operation screen is on top, the error is dropped without a retry
        // prompt.
        if (className.contains(GktyNodeDetailActivity::class.simpleName.toString())) {
            showMessageDialog(msg, "重试", "取消", {
                mPresenter.loadData()
            }) {
                onBackPressed()
            }
        }
    }

    override fun loadDataDelete(msg: String) {
        // The empty negative text leaves only the confirm button, which closes the screen through
        // onBackPressed. That path still returns RESULT_OK if bChange was set.
        showMessageDialog(msg, "确定", "", {
            onBackPressed()
        }, {
        })
    }

    override fun handleSuccess() {
        // Called after a presenter operation succeeds; the change flag plus a reload keep the list
        // and the caller's result in sync.
        bChange = true
        mPresenter.loadData()
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * The presenter drives the refresh layout through these three methods so its spinners stop
     * whether loading succeeds or fails.
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun onStop() {
        // Stops playback when the screen is hidden, so audio does not continue behind another
        // activity.
        clickOther()
        super.onStop()
    }

    override fun onDestroy() {
        // The presenter releases its subscriptions before the activity is torn down, and audio is
        // stopped as well.
        mPresenter?.releaseDispose()
        clickOther()
        super.onDestroy()
    }

    fun replyReal() {
        // The presenter decides through checkReply whether a reply is allowed. When it returns
        // false, nothing is launched here.
        if (mPresenter.checkReply()) {
            // 回复
            GktySmallReplyActivity.launch(this, mPresenter.getOrderUid(), mPresenter.getProgressUid(), QUEST_CODE_REPLY)
        }
    }

    fun clickOther() {
        GkAudioPlayManager.getInstance().stopPlay()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored; only OK results from either request code mark a change
        // and reload the list.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                QUEST_CODE_REPLY -> {
                    bChange = true
                    mPresenter.loadData()
                }

                QUEST_CODE_OPE -> {
                    bChange = true
                    mPresenter.loadData()
                }
            }
        }
    }

    override fun onBackPressed() {
        // With a change pending, RESULT_OK and an empty intent are set and the activity finishes.
        // Otherwise default back handling runs and no result is set here.
        if (bChange) {
            setResult(RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     *   PMC派单或拒单
     */
    private fun showPMC_DEALDialog() {
        // The popup reports the chosen option as an index: 0 opens PMC assign and 1 opens PMC
        // reject, both under QUEST_CODE_OPE. Any other index is ignored.
        CommonPopUtil.showCommonCenterPop(
            this@GktyNodeDetailActivity,
            GktyNodeHandle2Pop(this@GktyNodeDetailActivity) {
                when (it) {
                    // 派单
                    0 -> {
                        GktyPropertyRichActivity.launchUpkeepPmcAssign(
                            this@GktyNodeDetailActivity,
                            mPresenter.getOrderUid(),
                            QUEST_CODE_OPE
                        )
                    }
                    // 拒单拒绝
                    1 -> {
                        GktyPropertyRichActivity.launchUpkeepPmcReject(
                            this@GktyNodeDetailActivity,
                            mPresenter.getOrderUid(),
                            QUEST_CODE_OPE
                        )
                    }
                }
            })
    }

    /**
     *  操作取消工单  / 完结工单
     */
    private fun showConfirmDialog(type: String, content: String) {
        // Only the confirm button calls handleReal with the given type; cancel does nothing.
        // Success then arrives through handleSuccess.
        showMessageDialog("提示", content, "确定", "取消", {
            mPresenter.handleReal(type)
        }) {
        }
    }
}
