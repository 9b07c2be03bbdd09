/*
 * Shows the detail screen for one project, identified by the "projectUid" extra. The presenter
 * loads the details, then getProjectDetailsSuccess draws the logo, name, abbreviation, service
 * period, rich-text brief and a horizontal list of related projects. Each management entry is
 * shown only when its permission object in the returned auth data is non-null. Clicks open other
 * screens or popups, and the user and role managers are started with REQUEST_CODE_REFRESH so an OK
 * result reloads the details. The details also reload on RxBus event 25 and after members are
 * imported, and event 34 is posted once a shortcut is added.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.GktyCorelationsBean
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.gk.app.gkty.mvp.contract.GktyProjectDetailsContract
import com.gk.app.gkty.mvp.presenter.GktyProjecDetailsPresenter
import com.gk.app.gkty.ui.adapter.GktyProjectDetailsRelevanceAdapter
import com.gk.app.gkty.ui.utils.GktyQuesRichUtil
import com.gk.app.gkty.ui.widget.GktyDetailsMorePop
import com.gk.app.gkty.ui.widget.GktyProjectDetailAddUserPop
import com.gk.app.gkty.ui.widget.GktyQrCodeShowPop
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.rong.imkit.agk.bean.GkfwtcContactUserBean
import kotlinx.android.synthetic.main.gkty_activity_project_details.*
import java.io.Serializable
import java.util.ArrayList

/**
 *
 *  @desc 项目管理-项目管理-项目详情
 *
 */
class GktyProjectDetailsActivity : BaseMvpActivity<GktyProjectDetailsContract.GktyProjectDetailsView, GktyProjecDetailsPresenter>(),
    GktyProjectDetailsContract.GktyProjectDetailsView, View.OnClickListener, OnRichListener {

    /**
     * Subscription made in registerRxBus; kept so onDestroy can remove it from RxSubscriptions.
     */
    private var disposable: Disposable? = null
    /**
     * Read from the extras; while it is null, detail loading, deletion of relations, member import
     * and most navigation are skipped by the null checks below.
     */
    private var projectUid: String? = null

    /**
     * Local copy of the related projects whose indexes must match the adapter rows, because a
     * delete uses one position for both the request and the removal.
     */
    private var mListCorelations = ArrayList<GktyCorelationsBean>()
    /**
     * Starts at 1 and is overwritten by every detail response, with a null value in the response
     * stored as 0.
     */
    private var isOwnCreate = 1

    /**
     * Latest detail response; null until the first load succeeds, so click handlers read it with
     * safe calls and fall back to null or defaults.
     */
    private var projectDetailBean: GktyProjectDetailBean? = null
    private val adapterCorelations = GktyProjectDetailsRelevanceAdapter()

    /**
     * Request codes matched in onActivityResult; any screen started with REQUEST_CODE_REFRESH
     * triggers a reload when it returns RESULT_OK.
     */
    val REQUEST_ADD_USER = 1003 //成员添加-添加成员
    val REQUEST_CODE_REFRESH = 1004

    /**
     * Read from the "isShare" extra, default false; initView hides the share icon when it is true.
     */
    private var isShare: Boolean = false


    override fun getTitleId(): Int = 0

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_project_details

    /**
     * The presenter receives the whole bundle first, then projectUid and isShare are read with the
     * defaults null and false.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.run {
            mPresenter.handleBundleExtras(this)
        }
        extras?.run {
            projectUid = getString("projectUid", null)
            isShare = getBoolean("isShare", false)
        }
    }

    override fun showCommonTitleLayout(): Boolean = false

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this,true)

        // Posted so it runs once the header view is attached, then its height is set to the real
        // status bar height so the header exactly covers that strip.
        viewHead?.post {
            viewHead?.run {
                val lp = viewHead!!.layoutParams
                lp.height = SystemUtils.getRealStatusBarHeight()
                viewHead!!.layoutParams = lp
            }
        }
        //小标题栏
        tvTitle.text = mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG + "简介")

        btnAddRelevance.text = mPresenter.getTranStr("添加关联" + GktyConstants.TRAN_TXT_TAG)

        // Subscribes before any data is loaded, so a type 25 event arriving during the first
        // request already triggers a reload.
        registerRxBus()

        imgBack.setOnClickListener(this)
        imgMore.setOnClickListener(this)
        imgSet.setOnClickListener(this)
        imgShare.setOnClickListener(this)
        imgQr.setOnClickListener(this)
        lltHead1.setOnClickListener(this)
        lltHead2.setOnClickListener(this)
        lltHead3.setOnClickListener(this)
        lltHead4.setOnClickListener(this)
        btnAddRelevance.setOnClickListener(this)

        if (isShare){//可被外部分享时，无分享按钮
            imgShare.visibility = View.GONE
        }

        adapterCorelations.run {
            addChildClickViewIds(R.id.imgDel)
            // The confirmation opens only when projectUid is set; on confirm the presenter gets
            // the project id, the related project's uid at the tapped position and that position,
            // which deleteCorelationsSuccess later uses to drop the row.
            setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val hint: String = mPresenter.getTranStr("确定要删除当前关联" + GktyConstants.TRAN_TXT_TAG + "？")
                projectUid?.let {
                    showMessageDialog(
                        "提示",
                        hint,
                        "确定",
                        "取消",
                        {
                            mPresenter.deleteCorelations(it, mListCorelations[position].projectUid, position)
                        }, {})
                }
            }
        }

        // Horizontal layout so the related projects scroll sideways in one row.
        val linearLayoutManager1 = LinearLayoutManager(this)
        linearLayoutManager1.orientation = RecyclerView.HORIZONTAL
        rlvRelevance.run {
            layoutManager = linearLayoutManager1
            adapter = adapterCorelations
        }
    }

    override fun initData() {
        // Details are requested only when the extras supplied a projectUid; otherwise the screen
        // keeps its layout defaults.
        projectUid?.let {
            mPresenter.getProjectDetail(projectUid = projectUid!!)
        }
    }

    override fun createPresenter(): GktyProjecDetailsPresenter {
        return GktyProjecDetailsPresenter()
    }

    override fun keyboardShow() {}

    override fun clickOther() {}

    override fun onClick(v: View?) {
        // Dispatches by comparing the clicked view with each synthetic view reference, so a
        // listener set on any other view does nothing here.
        when (v) {
            imgBack -> {
                finish()
            }
            imgShare -> {
                // Share data comes from the cached detail; if no detail has loaded, the name, logo
                // and brief are null and projectUid.toString() yields "null" when the id is
                // missing.
                val share = ShareBean()
                share.projectUid = projectUid.toString()
                share.projectName = projectDetailBean?.projectName
                // The share text combines the first text segment of the rich brief with a
                // translated label, both produced by GktyQuesRichUtil.
                share.firstText = GktyQuesRichUtil.getSplitString(GktyQuesRichUtil.getFirstTextContent(projectDetailBean?.projectBriefContent),mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG + "介绍"))
                share.type = 7
                share.projectType = mPresenter.getProjectType()
                share.projectLogo = projectDetailBean?.logoUrl
                share.briefContent = projectDetailBean?.projectBriefContent
                BaseShareManager.getInstance().showShareDialog(this,this,share,imgHead)
            }
            imgSet -> {
                projectUid?.let {
                    // Passes the detail id as a string, which is "null" before a detail loads, and
                    // isAllowTourist falling back to 0; result 1005 in onActivityResult updates
                    // that cached flag.
                    GktyProjectManagerActivity.launch(
                        this,
                        projectUid!!,
                        projectDetailBean?.id.toString(),
                        mPresenter.getProjectType(),
                        projectDetailBean?.isAllowTourist ?: 0
                    )
                }
            }
            imgMore -> {
                // The more popup gets editAuth; option 0 routes to the create-project screen with
                // the cached bean as "data" (only once a detail exists), option 1 asks the
                // presenter to add a shortcut.
                CommonPopUtil.showCommonBottomPop(this,
                    GktyDetailsMorePop(
                        this,
                        projectDetailBean?.editAuth,
                        { t ->
                            when (t) {
                                0 -> {
                                    projectDetailBean?.run {
                                        val bundle = Bundle()
                                        bundle.putSerializable("data", projectDetailBean as Serializable)
                                        bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.getProjectType())
                                        SkipRouterUtil.skipGreen("/gkty/create_project", bundle)
                                    }
                                }
                                //添加快捷方式
                                1 -> {
                                    mPresenter.addProjectShortCut(projectUid, 1)
                                }
                            }
                        }))
            }
            imgQr -> {
                // The QR popup uses the name currently displayed in tvName rather than the cached
                // bean.
                projectUid?.let {
                    CommonPopUtil.showCommonCenterPop(this,
                        GktyQrCodeShowPop(
                            this,
                            mPresenter.getProjectType(),
                            projectUid!!, tvName.text.toString(),
                            QRCodeManager.QRCodeType.MODULE_GKSQ_SHEQU
                        )
                    )
                }
            }
            lltHead1 -> {
                // Opens the audit list on its first tab (fragmentIndex 0); unlike the other
                // entries this one is not guarded by projectUid.
                val bundle = Bundle()
                bundle.putString("projectId", projectUid)
                bundle.putString("projectName", projectDetailBean?.projectName)
                bundle.putInt("fragmentIndex", 0)
                bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter.getProjectType())
                SkipRouterUtil.skipGreen("/gkty/audit_list", bundle)
            }
            lltHead2 -> {
                projectUid?.let {
                    // Passes the invite and add powers plus the userManage permissions;
                    // REQUEST_CODE_REFRESH makes an OK return reload the counts.
                    GktyUserManagerActivity.launch(this,
                        projectUid!!,
                        projectDetailBean?.inviteUserPower,
                        projectDetailBean?.addUserPower,
                        projectDetailBean?.auth?.userManage,
                        REQUEST_CODE_REFRESH)
                }
            }
            lltHead3 -> {
                projectUid?.let {
                    GktyManagerRoleActivity.launch(this,
                        projectUid!!,
                        "3",
                        REQUEST_CODE_REFRESH
                    )
                }
            }
            lltHead4 -> {
                // Mirrors the rule that shows lltHead4: contact picking needs inviteUserPower 1
                // and userAddOrdinary, manual input needs addUserPower 1 and userAddRetained. With
                // both, a popup offers 0 for contacts and 1 for input; with one, that path opens
                // directly. For example inviteUserPower 1 with userAddOrdinary present and
                // addUserPower 0 opens the contact picker at once.
                val canSelectContact = projectDetailBean?.inviteUserPower == 1
                        && projectDetailBean?.auth?.userManage?.userAddOrdinary != null
                val canInputUser = projectDetailBean?.addUserPower == 1
                        && projectDetailBean?.auth?.userManage?.userAddRetained != null
                if (canSelectContact && canInputUser) {
                    CommonPopUtil.showCommonBottomPop(
                        this,
                        GktyProjectDetailAddUserPop(
                            this
                        ) {
                            when (it) {
                                0 -> {
                                    // The chosen contacts come back to onActivityResult under
                                    // REQUEST_ADD_USER as "selectedInfos".
                                    selectUserFromContact(
                                        this,
                                        REQUEST_ADD_USER,
                                        null,
                                        null,
                                        null,
                                        3000,
                                        0,
                                        "",
                                        From.PIN_ADD_MEMBER_SELECT.from
                                    )
                                }
                                1 -> {
                                    projectUid?.run {
                                        // The outer label is needed because inside projectUid?.run
                                        // the receiver this is the String, not the activity.
                                        GktyInputUserInfoActivity.navigator(this@GktyProjectDetailsActivity,
                                            projectUid!!)
                                    }
                                }

                            }
                        })
                } else if (canSelectContact) {
                    selectUserFromContact(
                        this,
                        REQUEST_ADD_USER,
                        null,
                        null,
                        null,
                        3000,
                        0,
                        "",
                        From.PIN_ADD_MEMBER_SELECT.from
                    )
                } else if (canInputUser) {
                    projectUid?.run {
                        GktyInputUserInfoActivity.navigator(this@GktyProjectDetailsActivity, projectUid!!)
                    }
                }
            }
            btnAddRelevance -> {
                projectUid?.let {
                    GktyProjectRelationActivity.launch(this, projectUid!!, mPresenter.getProjectType())
                }
            }
        }
    }


    /**
     * Stores the bean, then hides every permission-dependent view before re-showing those allowed,
     * so a reload with fewer permissions leaves nothing stale visible. Each shown entry also
     * reveals the shared container viewHeadContent.
     */
    override fun getProjectDetailsSuccess(bean: GktyProjectDetailBean) {
        projectDetailBean = bean
        GlideUtils.instance.picShow(this,
            bean.logoUrl,
            R.drawable.gkty_project_detail_head_default,
            R.drawable.gkty_project_detail_head_default,
            imgHead
        )

        tvName.text = bean.projectName

        if (bean.projectShort.isNullOrEmpty()){
            tvAbbreviation.visibility = View.GONE
        }else{
            tvAbbreviation.text = String.format(getString(R.string.gkty_project_details_jc), bean.projectShort)
            tvAbbreviation.visibility = View.VISIBLE
        }

        // When timeLimit is null or empty, tvDate is left as it was.
        if (bean.timeLimit.isNullOrEmpty()){
        }else{
            tvDate.text = String.format(getString(R.string.gkty_project_details_fwq), bean.timeLimit)
        }

        imgSet.visibility = View.GONE

        viewHeadContent.visibility = View.GONE
        lltHead1.visibility = View.GONE
        lltHead2.visibility = View.GONE
        lltHead3.visibility = View.GONE
        lltHead4.visibility = View.GONE
        tvNoAudit.visibility = View.GONE
        btnAddRelevance.visibility = View.GONE

        if (bean.auth != null) {
            if (bean.auth?.requestManage != null) {
                viewHeadContent.visibility = View.VISIBLE
                lltHead1.visibility = View.VISIBLE
                // The pending-request badge appears only for a non-null, non-zero count, e.g. 3
                // gives "待审核(3)".
                if (bean.needAuditNum != null && bean.needAuditNum != 0) {
                    tvContentNoAudit.text = "待审核(" + bean.needAuditNum.toString() + ")"
                    tvContentNoAudit.visibility = View.VISIBLE
                }
            }
        }
        if (bean.auth != null && bean.auth!!.userManage != null) {
            if (bean.auth!!.userManage!!.userView != null) {
                viewHeadContent.visibility = View.VISIBLE
                lltHead2.visibility = View.VISIBLE
                // The same badge rule applies to users awaiting approval, shown on tvNoAudit
                // inside the user-management entry.
                if (bean.authUserNum != null && bean.authUserNum != 0) {
                    tvNoAudit.text = "待审核(" + bean.authUserNum.toString() + ")"
                    tvNoAudit.visibility = View.VISIBLE
                }
            }
            // Same condition the lltHead4 click evaluates, so the entry is visible exactly when at
            // least one adding path will do something.
            if ((bean.inviteUserPower == 1 && bean.auth!!.userManage!!.userAddOrdinary != null)
                || (bean.addUserPower == 1 && bean.auth!!.userManage!!.userAddRetained != null)) {
                viewHeadContent.visibility = View.VISIBLE
                lltHead4.visibility = View.VISIBLE
            }
        }

        if (bean.auth != null && bean.auth!!.leaderManage != null) {
            viewHeadContent.visibility = View.VISIBLE
            lltHead3.visibility = View.VISIBLE
        }

        // Project-management permissions split in two: related-project rights show the
        // add-relation button, data rights show the settings icon.
        if (bean.auth != null && bean.auth!!.projectManage != null) {
            if (bean.auth!!.projectManage!!.communityManagementRelated != null) {
                btnAddRelevance.visibility = View.VISIBLE
            }
            if (bean.auth!!.projectManage!!.communityManagementData != null) {
                imgSet.visibility = View.VISIBLE
            }
        }

        tvHeadNum1.text = bean.requestNum.toString()
        tvHeadNum2.text = bean.normalUserNum.toString()
        tvHeadNum3.text = bean.serviceUserNum.toString()
        // The rich view reports taps on images and videos back through this activity's
        // OnRichListener methods imgDetail and videoDetail.
        rev.initView(5000, this@GktyProjectDetailsActivity)
        bean.projectBriefContent?.let {
            rev.initData(it, false)
        }

        // The related list is hidden when the response has no list or an empty one.
        if (bean.projectCorelations != null) {
            if (bean.projectCorelations?.size == 0) {
                rlvRelevance.visibility = View.GONE
            } else {
                rlvRelevance.visibility = View.VISIBLE
            }
        } else {
            rlvRelevance.visibility = View.GONE
        }

        // The local list is cleared and refilled on each load, then handed to the adapter, keeping
        // both aligned by index for later deletes.
        mListCorelations.clear()
        bean.projectCorelations?.run {
            mListCorelations.addAll(this)
        }
        isOwnCreate = bean.isOwnCreate ?:0
        adapterCorelations.isOwnCreate = bean.isOwnCreate?:0
        adapterCorelations.setList(mListCorelations)
    }

    override fun addProjectShortCutSuccess() {
        // Broadcasts event 34 on RxBus so other subscribers learn that a shortcut was added; this
        // screen itself only reacts to 25.
        RxBus.getDefault()?.post(RxEventEntity(34))
    }

    override fun deleteCorelationsSuccess(position: Int) {
        // Removes the row at the confirmed position from both the local list and the adapter, and
        // hides the list once the adapter is empty.
        mListCorelations.removeAt(position)
        adapterCorelations.removeAt(position)
        if (adapterCorelations.data.size == 0) {
            rlvRelevance.visibility = View.GONE
        }
    }

    override fun importOpUserSuccess() {
        // Reloads the details so the member counts reflect the imported users.
        projectUid?.run {
            mPresenter.getProjectDetail(projectUid!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; cancelled screens change nothing.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQUEST_ADD_USER -> {
                    // The picker's selection is turned into a list of rceUserId values and sent to
                    // the presenter, whose success reload runs through importOpUserSuccess.
                    val userInfos =
                        data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                    val rceUserIds: MutableList<String> = ArrayList()
                    for (userInfo in userInfos) {
                        rceUserIds.add(userInfo.rceUserId)
                    }
                    projectUid?.let {
                        mPresenter.importOpUser(projectUid!!, rceUserIds)
                    }
                }

                1005 -> {
                    // Result 1005 carries the tourist setting; it is written into the cached bean
                    // without a reload, so the next settings launch passes the new value.
                    if (data != null){
                        val isAllowTourist = data.getIntExtra("isAllowTourist",0)
                        projectDetailBean?.isAllowTourist = isAllowTourist
                    }
                }

                REQUEST_CODE_REFRESH -> {
                    projectUid?.run {
                        mPresenter.getProjectDetail(projectUid!!)
                    }
                }
            }
        }
    }


    private fun registerRxBus() {
        // Every RxEventEntity reaches this consumer, but only type 25 triggers a detail reload;
        // other types are ignored.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.
        subscribe(Consumer { rxEventEntity ->
            when (rxEventEntity.type) {
                25 -> {
                    projectUid?.run {
                        mPresenter.getProjectDetail(projectUid!!)
                    }
                }
            }
        })
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        // The presenter drops its requests before the base teardown, and the RxBus subscription is
        // removed afterwards so no reload can start on a destroyed screen.
        mPresenter?.releaseDispose()
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }

    override fun imgDetail(url: String?) {
        // Called by the rich view for a tapped image; opens the image viewer with the url and tag
        // 1, and ignores a null url.
        url?.run {
            val intent = Intent(this@GktyProjectDetailsActivity, GkImgDetailActivity::class.java)
            intent.putExtra("imgUrl", url)
            intent.putExtra("tag", 1)
            startActivity(intent)
        }
    }

    override fun videoDetail(url: String?) {
        // Called by the rich view for a tapped video; a null url is ignored, otherwise the url is
        // handed to the shared video player.
        url?.run {
            BaseVideoPlayerActivity.navigator(
                this@GktyProjectDetailsActivity,
                url,
                false
            )
        }
    }
}
