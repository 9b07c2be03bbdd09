/*
 * Shows the progress nodes of one work order and lets the user act on them from each row or from
 * the top-right menu. A caller starts it for a result through navigator, getBundleExtras hands the
 * extras to the presenter, and initData starts the first load. The presenter reports back through
 * loadDataSuccess, loadDataError, loadDataDelete, hideRefresh and handleSuccess. Row actions open
 * detail, reply, preview, share and order-handling screens with QUEST_CODE_DETAIL or
 * QUEST_CODE_OPE, so a RESULT_OK from any of them reloads the list. bChange and bDelete record
 * what happened here, and onBackPressed reports it to the caller.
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
import com.gk.app.gkty.bean.GktyLFuncBean
import com.gk.app.gkty.bean.GktyUpkeepLALLBean
import com.gk.app.gkty.bean.GktyUpkeepLCommonBean
import android.graphics.drawable.AnimationDrawable
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyNodeListContract
import com.gk.app.gkty.mvp.presenter.GktyNodeListPresenter
import com.gk.app.gkty.ui.adapter.GktyNodeListAdapter
import com.gk.app.gkty.ui.interfaces.GktyNodeListListener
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
import java.util.ArrayList

/**
 *  工单处理进度
 */
class GktyNodeListActivity : BaseMvpActivity<GktyNodeListContract.IGktyNodeListView, GktyNodeListPresenter>(),
    GktyNodeListContract.IGktyNodeListView {

    companion object {
        /**
         * onActivityResult reloads the list only for these two request codes, and only when the
         * result is RESULT_OK.
         */
        val QUEST_CODE_DETAIL = 1000  //详情
        val QUEST_CODE_OPE = 1001 //操作

        /**
         * Starts this screen for a result, so the caller receives whatever onBackPressed sets.
         * orderUid may be null. Both extras are read back by the presenter in handleBundleExtras.
         */
        fun navigator(context: Activity, projectType: Int, orderUid: String?, requestCode: Int) {
            context.startActivityForResult(Intent(context, GktyNodeListActivity::class.java).apply {
                putExtra("orderUid", orderUid)
                putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            }, requestCode)
        }

    }

    /**
     * Created in initView and null before it, which is why every use goes through ?. calls.
     */
    private var mAdapter: GktyNodeListAdapter? = null
    /**
     * Set when a reload follows a successful operation here or in a screen started from here.
     * bDelete below is set only when handleSuccess reports a delete.
     */
    private var bChange:Boolean=false
    private var bDelete:Boolean=false

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_node_list
    }

    override fun createPresenter(): GktyNodeListPresenter {
        return GktyNodeListPresenter()
    }

    /**
     * If the extras are null, handleBundleExtras is never called and the presenter keeps its own
     * defaults for the order uid and project type.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        findViewById<RelativeLayout>(R.id.title_layout)
            .background= ContextCompat.getDrawable(this,R.drawable.gkty_bg_b9d7fb_change_f7f8fa)

        findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.iv_right).click {
            showMoreDialog()
        }

        //刷新
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        // Only pull-to-refresh is enabled. reSetList replaces the whole list on each load, so
        // there is no paging to load more.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(true)
        // Stops any playing voice note before reloading. hideRefresh ends the refresh spinner with
        // the presenter's success flag.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnRefreshListener {
            clickOther()
            mPresenter.loadData()
        }

        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = LinearLayoutManager(this)
        mAdapter = GktyNodeListAdapter(this, object : GktyNodeListListener {
            override fun userDetail(recUid: String?) {
                actionDebounceHandle {
                    clickOther()
                    skipToPersonDetail(recUid)
                }
            }

            override fun nodeDetail(cardUid: String?) {
                actionDebounceHandle {
                    clickOther()
                    // Started with QUEST_CODE_DETAIL, so if the detail screen returns RESULT_OK,
                    // onActivityResult sets bChange and reloads.
                    GktyNodeDetailActivity.navigator(this@GktyNodeListActivity,
                        mPresenter.getProjectType(), mPresenter.getOrderUid(), cardUid, 0, QUEST_CODE_DETAIL)
                }
            }

            override fun playAudio(richBean: RichDetailBean, item: GktyUpkeepLCommonBean, drawable: AnimationDrawable) {
                // The note that plays stops; any other note stops the one playing and starts.
                if (item.voicePlayState) {
                    clickOther()
                    item.voicePlayState = false
                    drawable.stop()
                    return
                }
                // Example: note A is playing and the user taps note B. B's flag is false, so
                // playback of A is stopped, every item's flag is cleared, and B starts. B's flag
                // and animation turn on only in onStart.
                clickOther()
                // Clears the flag on every item and redraws, so no row still shows the playing
                // state left over from an earlier note.
                mAdapter?.getDataList()?.forEach { it.voicePlayState = false }
                mAdapter?.notifyDataSetChanged()
                // richBean.content is what the player receives. The item is marked as playing only
                // after the player calls onStart, not when it is asked to play.
                GkAudioPlayManager.getInstance().startPlay(this@GktyNodeListActivity, richBean.content,
                    object : GkAudioPlayManager.IGkAudioPlayListener {
                        override fun onStart(remotePath: String?) {
                            item.voicePlayState = true
                            drawable.start()
                        }

                        override fun onStop(remotePath: String?) {
                            item.voicePlayState = false
                            drawable.stop()
                        }

                        override fun onComplete(remotePath: String?) {
                            item.voicePlayState = false
                            drawable.stop()
                        }

                        // Download progress changes nothing, so the item stays not playing until
                        // onStart.
                        override fun downLoading(remotePath: String?) {}
                    })
            }

            override fun reply(cardUid: String?) {
                actionDebounceHandle {
                    clickOther()
                    // The reply screen opens only when checkReply passes and cardUid is not null.
                    // Otherwise the tap does nothing beyond stopping audio.
                    if (mPresenter.checkReply()) {
                        cardUid?.let {
                            GktySmallReplyActivity.launch(this@GktyNodeListActivity, mPresenter.getOrderUid(), it, QUEST_CODE_OPE)
                        }
                    }
                }
            }

            override fun mediaDetail(position: Int, mediasPre: ArrayList<PreviewBean>?) {
                actionDebounceHandle {
                    clickOther()
                    BasePreviewActivity.navigator(this@GktyNodeListActivity, mediasPre, position)
                }
            }

            override fun share(bean: GktyLFuncBean) {
                actionDebounceHandle {
                    clickOther()
                    val shareBean = ShareBean()
                    // Null fields from the bean become empty strings, except logoUrl, which is
                    // passed through unchanged.
                    shareBean.problemId = bean.orderUid ?: ""
                    shareBean.type = 10
                    shareBean.projectType = mPresenter.getProjectType()
                    shareBean.projectUid = bean.projectUid ?: ""
                    shareBean.projectName = bean.projectName ?: ""
                    shareBean.logoUrl = bean.logoUrl
                    shareBean.firstImageUrl = bean.firstImageUrl ?: ""
                    shareBean.videoUrl = bean.videoUrl ?: ""
                    shareBean.videoFrontCover = bean.videoFrontCover ?: ""
                    shareBean.firstText = GktyQuesRichUtil.getSplitString(bean.firstText ?: "", "[内容]")
                    shareBean.isGroupBuyingShare = false
                    BaseShareManager.getInstance().showShareGk(this@GktyNodeListActivity, shareBean)
                }
            }

            override fun handle(bean: GktyLFuncBean, ope: String?) {
                actionDebounceHandle {
                    clickOther()
                    // Any ope value not listed here does nothing. "USER_CANCEL" is sent to the
                    // presenter as "CANCEL", not under its own name.
                    when (ope) {
                        "MAINTAIN_ACCOMPLISH" -> { //完成
                            // Started with QUEST_CODE_OPE, like the other handling screens, so a
                            // RESULT_OK reloads the list and marks it changed.
                            GktyPropertyRichActivity.launchUpkeepMaintainAccomplish(this@GktyNodeListActivity,
                                mPresenter.getOrderUid(), QUEST_CODE_OPE)
                        }
                        "PMC_DEAL" -> { //受理
                            showPMC_DEALDialog()
                        }

                        "ACCOMPLISH" -> {    //完结结单
                            // After confirmation, handleReal("ACCOMPLISH") runs, and the
                            // presenter's answer comes back through handleSuccess.
                            showConfirmDialog("ACCOMPLISH", "确定要完结工单吗？完结后不可撤回！")
                        }

                        "USER_CANCEL" -> {  //取消
                            showConfirmDialog("CANCEL", "确定要取消该工单吗？该操作不可撤回。")
                        }

                        "APPEAL_DEAL"-> { //业主-申述-完结工单/再次申请

                            GktyPropertyRichActivity.launchUpkeepAppealDeal(this@GktyNodeListActivity,
                                mPresenter.getOrderUid(), bean.projectUid?:"",
                                QUEST_CODE_OPE)
                        }
                    }

                }
            }
        })
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter
    }

    override fun initData() {
        // The count starts at zero until loadDataSuccess replaces it with bean.nodeSize.
        findViewById<TextView>(R.id.node_count_tv).text="共 0 条服务进度"
        mPresenter.loadData()
    }

    override fun loadDataError(msg: String) {
        // The retry dialog appears only when the top activity's class name contains this class's
        // simple name. If another screen is on top, the error shows nothing. Cancel leaves through
        // onBackPressed, so bChange and bDelete are still reported.
        val activityName = ActivityUtils.getTopActivity().componentName.className
        if (activityName.contains(GktyNodeListActivity::class.simpleName.toString())) {
            showMessageDialog(msg, "重试", "取消", {
                mPresenter.loadData()
            }, {
                onBackPressed()
            })
        }
    }

    override fun loadDataDelete(msg: String) {
        // This dialog has one button with an empty negative label, and confirming leaves the
        // screen through onBackPressed.
        showMessageDialog(msg, "确定", "", {
            onBackPressed()
        }, {})
    }

    override fun loadDataSuccess(bean: GktyUpkeepLALLBean) {
        findViewById<TextView>(R.id.node_count_tv).text="共 ${bean.nodeSize} 条服务进度"
        findViewById<AppCompatImageView>(R.id.iv_right).apply {
            // The menu shows when at least one of bAppeal and bDelete is true, for example
            // bAppeal=false and bDelete=true. The entries offered in it come from the presenter's
            // mBcanAppeal and mBdelete, not from these bean fields.
            visibility = if (!bean.bAppeal && !bean.bDelete) View.GONE else View.VISIBLE
        }
        mAdapter?.reSetList(bean.content)
    }

    /**
     * On a delete the order is gone, so the screen sets bDelete and closes. Any other successful
     * operation sets bChange and reloads instead.
     */
    override fun handleSuccess(bbDelete: Boolean) {
        if(bbDelete){
            this.bDelete=true
            onBackPressed()
        }else{//其他handle引起的改变
            this.bChange=true
            mPresenter.loadData()
        }
    }

    override fun hideRefresh(success: Boolean) {
        //刷新
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishRefresh(success)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold. A cancelled child screen, or any other request code, leaves
        // the list and bChange untouched.
        if(resultCode==Activity.RESULT_OK && (requestCode== QUEST_CODE_DETAIL || requestCode== QUEST_CODE_OPE)){
            this.bChange=true
            mPresenter.loadData()
        }
    }

    override fun onStop() {
        // Stops voice playback when the screen is no longer visible, so audio does not continue
        // behind another activity.
        clickOther()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the presenter's work and stops audio before the base class tears the activity
        // down.
        mPresenter?.releaseDispose()
        clickOther()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A delete takes precedence over an earlier change, so once bDelete is set the caller gets
        // RESULT_OK with the "eDelete" extra even if a reload already set bChange.
        if(this.bChange && !this.bDelete){
            setResult(Activity.RESULT_OK,Intent())
            finish()
        }else if(this.bDelete){
            val intent=Intent()
            intent.putExtra("eDelete",true)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }else super.onBackPressed()
    }

    /**
     * Every row action, refresh and lifecycle exit calls this, so at most one voice note plays and
     * none continues after the user moves on.
     */
    fun clickOther() {
        GkAudioPlayManager.getInstance().stopPlay()
    }

    private fun showMoreDialog(){
        // Menu index 0 opens the appeal screen and index 1 asks to confirm the delete. Any other
        // index is ignored.
        CommonPopUtil.showCommonBottomPop(this, GktyNodeMorePop(this, mPresenter.mBcanAppeal, mPresenter.mBdelete)
        {
            if (it == 0) {
                GktyPropertyRichActivity.launchUpkeepAppeal(this@GktyNodeListActivity,
                    mPresenter.getOrderUid(), QUEST_CODE_OPE)
            } else if (1==it) {
                showConfirmDialog("DELETE", "确定要删除该工单吗？该操作不可撤回。")
            }
        })
    }

    private fun showPMC_DEALDialog() {
        // Index 0 opens the assign screen and index 1 opens the reject screen. Both use
        // QUEST_CODE_OPE, so a successful result reloads the list.
        CommonPopUtil.showCommonCenterPop(this, GktyNodeHandle2Pop(this) {
            when (it) {
                0 -> { //指派
                    GktyPropertyRichActivity.launchUpkeepPmcAssign(this@GktyNodeListActivity, mPresenter.getOrderUid(), QUEST_CODE_OPE)
                }
                1 -> { //驳回
                    GktyPropertyRichActivity.launchUpkeepPmcReject(this@GktyNodeListActivity, mPresenter.getOrderUid(), QUEST_CODE_OPE)
                }
            }
        })
    }

    /**
     * A null type becomes an empty string before it reaches handleReal. The cancel button does
     * nothing.
     */
    private fun showConfirmDialog(type: String?, content: String) {
        showMessageDialog("提示", content, "确定", "取消", {
            mPresenter.handleReal(type ?: "")
        }, {})
    }

}
