/*
 * Displays the detail records of one order in a pull-to-refresh list, with the data loaded by
 * GktyCtNodeDetailPresenter and shown through GktyCtNodeDetailAdapter. Adapter callbacks lead to
 * the reply, share, media preview, person detail and operation screens, and the operation screen
 * is chosen from the bean's opr value. Reply and operation screens are started for a result. A
 * RESULT_OK from them, or a handleSuccess call, sets bChange and reloads the list. On back,
 * bChange makes this activity return RESULT_OK to its own caller. Audio started through
 * GkAudioPlayManager is stopped before each navigation, on stop and on destroy.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCtDCommonBean
import com.gk.app.gkty.bean.GktyCtDFuncBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyCtNodeDetailContract
import com.gk.app.gkty.mvp.presenter.GktyCtNodeDetailPresenter
import com.gk.app.gkty.ui.adapter.GktyCtNodeDetailAdapter
import com.gk.app.gkty.ui.interfaces.GktyCtNodeDetailListener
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
import kotlinx.android.synthetic.main.gkty_activity_ctnode_detail.*

class GktyCtNodeDetailActivity : BaseMvpActivity<GktyCtNodeDetailContract.IGktyCtNodeDetailView, GktyCtNodeDetailPresenter>(), GktyCtNodeDetailContract.IGktyCtNodeDetailView {
    // A zero title id, together with showCommonTitleLayout returning false, keeps the base class
    // title bar unused, so the layout's own title_layout and iv_close act as the header.
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    companion object {
        /**
         * onActivityResult treats both request codes the same way, so the split only marks which
         * kind of screen was launched.
         */
        val QUEST_CODE_REPLY = 1002
        val QUEST_CODE_OPE = 1001
        /**
         * The extras put here reach the presenter through getBundleExtras and handleBundleExtras.
         * An actionType of 1 makes initData open the reply screen at once. The screen is started
         * for a result so the caller can tell from RESULT_OK that something changed.
         */
        fun navigator(
            context: Activity,
            projectType: Int,
            orderUid: String?,
            progressUid: String?,
            actionType: Int,
            requestCode: Int,
        ) {
            val bundle = Intent(context, GktyCtNodeDetailActivity::class.java)
            bundle.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            bundle.putExtra("orderUid", orderUid)
            bundle.putExtra("progressUid", progressUid)
            bundle.putExtra("actionType", actionType)
            context.startActivityForResult(bundle, requestCode)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_ctnode_detail
    }

    override fun createPresenter(): GktyCtNodeDetailPresenter {
        return GktyCtNodeDetailPresenter()
    }

    // When extras are null, the presenter's handleBundleExtras is not called at all.
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    // Set to true once a reply or operation succeeds, and read only by onBackPressed to choose the
    // result returned to the caller.
    private var bChange = false

    private var mAdapter: GktyCtNodeDetailAdapter? = null

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        title_layout.background = ContextCompat.getDrawable(this, R.drawable.gkty_bg_b9d7fb_change_f7f8fa)
        iv_close.click {
            onBackPressed()
        }
        gkyw_ope_reply_bottom.click {
            replyReal()
        }
        // Load-more starts disabled and is turned on only when the presenter calls
        // setLoadMoreEnable.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        // A refresh first stops any playing audio, then reloads the list through the presenter.
        gkfwtc_refreshLayout.setOnRefreshListener {
            clickOther()
            mPresenter.loadData()
        }
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            clickOther()
            mPresenter.loadDataMore()
        }
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(this)
        mAdapter = GktyCtNodeDetailAdapter(this, object : GktyCtNodeDetailListener {
            override fun userDetail(recUid: String?) {
                // Each adapter callback is wrapped in actionDebounceHandle so repeated taps do not
                // open a screen twice. Each also stops audio before leaving the list.
                actionDebounceHandle {
                    clickOther()
                    skipToPersonDetail(recUid)
                }
            }

            override fun mediaDetail(url: String, mediasPre: java.util.ArrayList<PreviewBean>?) {
                actionDebounceHandle {
                    clickOther()
                    BasePreviewActivity.navigator(this@GktyCtNodeDetailActivity, mediasPre, url)
                }
            }

            override fun reply() {
                actionDebounceHandle {
                    clickOther()
                    replyReal()
                }
            }

            override fun share(bean: GktyCtDFuncBean) {
                actionDebounceHandle {
                    clickOther()
                    // Null fields of the bean are sent as empty strings, except logoUrl, which is
                    // passed as it is. The type is fixed at 11, and firstText is first cut by
                    // getSplitString at the given marker.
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
                    BaseShareManager.getInstance().showShareGk(this@GktyCtNodeDetailActivity, shareBean)
                }
            }

            override fun handle(bean: GktyCtDFuncBean) {
                actionDebounceHandle {
                    clickOther()
                    // An opr value not listed here does nothing. Two cases open a rich-text screen
                    // with QUEST_CODE_OPE, PMC_DEAL opens a choice popup, and the rest ask for
                    // confirmation before calling handleReal.
                    when (bean.opr) {
                        "COMMUNITY_DEAL" -> {//社区受理
                            GktyComplaintsRichActivity.launchUpkeepAppealDeal(this@GktyCtNodeDetailActivity, mPresenter.getOrderUid(), bean.projectUid ?: "", QUEST_CODE_OPE)
                        }
                        "MAINTAIN_ACCOMPLISH" -> {//维修完成
                            GktyComplaintsRichActivity.launchUpkeepMaintainAccomplish(this@GktyCtNodeDetailActivity, mPresenter.getOrderUid(), QUEST_CODE_OPE)
                        }
                        "PMC_DEAL" -> {//PMC受理
                            showPMC_DEALDialog()
                        }
                        "COMMUNITY_CANCEL" -> {//社区取消
                            showConfirmDialog("COMMUNITY_CANCEL", "确定要取消吗？该操作不可撤回。")
                        }
                        "USER_CANCEL" -> {//用户取消
                            showConfirmDialog("USER_CANCEL", "确定要取消该工单吗？该操作不可撤回。")
                        }
                        "COMMUNITY_ACCOMPLISH" -> {//社区完结
                            showConfirmDialog("COMMUNITY_ACCOMPLISH", "确定要完结工单吗？完结后不可撤回！")
                        }
                        "PMC_ACCOMPLISH" -> {//PMC完结
                            showConfirmDialog("PMC_ACCOMPLISH", "确定要完结工单吗？完结后不可撤回！")
                        }
                    }
                }
            }
        })
        gkfwtc_recyclerview.adapter = mAdapter
    }

    override fun initData() {
        mPresenter.loadData()
        // When actionType is 1, the reply screen opens right after the first load starts, without
        // the checkReply test that replyReal applies.
        if (mPresenter.getActionType() == 1) {
            GktyComplaintsSmallReplyActivity.launch(this, mPresenter.getOrderUid(), mPresenter.getProgressUid(), QUEST_CODE_REPLY)
        }
    }

    // A full load replaces the adapter's list, and a load-more result is appended to it.
    override fun loadDataSuccess(datas: ArrayList<GktyCtDCommonBean>) {
        mAdapter?.reSetList(datas)
    }

    override fun loadMoreDataSuccess(datas: ArrayList<GktyCtDCommonBean>) {
        mAdapter?.appendList(datas)
    }

    override fun loadDataError(msg: String) {
        // The error dialog appears only if the top activity's class name contains this class's
        // simple name, so an error that arrives while another screen covers this one is not shown.
        // Retry reloads the data. Cancel goes through onBackPressed, so RESULT_OK is still
        // returned when bChange is set.
        if (ActivityUtils.getTopActivity().componentName.className.contains(GktyCtNodeDetailActivity::class.simpleName.toString())) {
            showMessageDialog(msg, "重试", "取消", {
                mPresenter.loadData()
            }, {
                onBackPressed()
            })
        }
    }

    // This dialog has a single action that closes the screen. The second button has an empty label
    // and does nothing.
    override fun loadDataDelete(msg: String) {
        showMessageDialog(msg, "确定", "", {
            onBackPressed()
        }, {

        })
    }

    // A successful handleReal operation is marked as a change, and the list is reloaded to show
    // the new state.
    override fun handleSuccess() {
        bChange = true
        mPresenter.loadData()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    override fun hideRefresh(success: Boolean) {
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    override fun onStop() {
        clickOther()
        super.onStop()
    }

    override fun onDestroy() {
        // The presenter's subscriptions are released before the base class tears the activity
        // down.
        mPresenter?.releaseDispose()
        clickOther()
        super.onDestroy()
    }

    fun replyReal() {
        // When checkReply returns false, this method opens nothing.
        if (mPresenter.checkReply()) {
            GktyComplaintsSmallReplyActivity.launch(this@GktyCtNodeDetailActivity, mPresenter.getOrderUid(), mPresenter.getProgressUid(), QUEST_CODE_REPLY)
        }
    }

    fun clickOther() {
        GkAudioPlayManager.getInstance().stopPlay()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled sub-screen neither reloads the
        // list nor marks a change.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                QUEST_CODE_REPLY,
                QUEST_CODE_OPE,
                -> {
                    bChange = true
                    mPresenter.loadData()
                }
            }
        }
    }

    override fun onBackPressed() {
        // With a change recorded, the activity returns RESULT_OK with an empty Intent and
        // finishes. Otherwise the default back handling runs, and the caller gets the default
        // result.
        if (bChange) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun showPMC_DEALDialog() {
        // The popup reports the chosen index. Here 0 leads to assignment and 1 to rejection, and
        // any other value is ignored.
        CommonPopUtil.showCommonCenterPop(this, GktyNodeHandle2Pop(this) {
            when (it) {
                0 -> {//指派
                    GktyComplaintsRichActivity.launchUpkeepPmcAssign(this, mPresenter.getOrderUid(), QUEST_CODE_OPE)
                }
                1 -> {//拒绝
                    GktyComplaintsRichActivity.launchUpkeepPmcReject(this, mPresenter.getOrderUid(), QUEST_CODE_OPE)
                }
            }
        })
    }

    private fun showConfirmDialog(type: String, content: String) {
        // Confirming passes the opr string through to handleReal unchanged. The cancel action is
        // empty.
        showMessageDialog("提示", content, "确定", "取消", {
            mPresenter.handleReal(type)
        }, {

        })
    }
}
