/*
 * Hosts one rich-text form screen that serves six repair-order actions, picked by the presenter's
 * pageType: publishing a repair request, assigning maintainers, rejecting, appealing, property
 * handling and submitting the repair result. The activity collects text, audio, images and video
 * in a RichEditorView, plus per-page extras such as location, repair types, an institution and
 * selected members. Uploads go through the presenter, which calls back audioSuccess, imgSuccess or
 * videoSuccess to insert the media. Submitting is two-step: a submitPost method validates and
 * builds a parameter map, then saveRich stores the rich content. saveRichSuccess then adds the
 * returned uid and calls the matching presenter post method, whose success callback finishes with
 * RESULT_OK.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.kit.agk.util.startAMapLocationActivityForResult
import cn.rongcloud.rce.kit.agk.util.userUnCheckableIds
import cn.rongcloud.rce.lib.RceErrorCode

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyUpkeepTypeBean
import com.gk.app.gkty.mvp.contract.GktyPropertyRichContract
import com.gk.app.gkty.mvp.presenter.GktyPropertyRichPresenter
import com.gk.app.gkty.ui.adapter.GktyMemberAdapter
import com.gk.app.gkty.ui.widget.BottomSheetPop
import com.dorvarex.lib.config.gkfwtc.utils.GkFlowLayoutManager
import com.gk.app.gkty.ui.widget.richBar.GktyOnRichBarListener
import com.gk.app.gkty.ui.widget.richBar.GktyPropertyRichBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop1
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichEditorView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

/**
 * Acts as the MVP view, the media-picker result listener, the editor listener and the rich-bar
 * listener, so every picker, editor and bar callback lands back in this class.
 */
class GktyPropertyRichActivity :
    BaseMvpActivity<GktyPropertyRichContract.IGktyPropertyRichView, GktyPropertyRichPresenter>(),
    GktyPropertyRichContract.IGktyPropertyRichView, OnResultCallbackListener<LocalMedia>,
    OnRichListener, GktyOnRichBarListener {

    /**
     * Each launcher writes a distinct pageType from 1 to 6 plus the uid that page needs, and
     * starts the screen for a result, so callers get RESULT_OK only after a successful submit.
     */
    companion object {

        /**
         * 创建报修工单
         */
        fun launchCreateOrder(context: Activity, projectUid: String, requestCode: Int) {
            val intent = Intent(context, GktyPropertyRichActivity::class.java)
            // Page 1 needs projectUid because publish sends it and the institution search is
            // launched with it.
            intent.putExtra("pageType", 1)
            intent.putExtra("projectUid", projectUid)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 维修工单-->派单
         */
        fun launchUpkeepPmcAssign(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyPropertyRichActivity::class.java)
            intent.putExtra("pageType", 2)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 维修工单-->物业拒单
         */
        fun launchUpkeepPmcReject(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyPropertyRichActivity::class.java)
            intent.putExtra("pageType", 3)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 维修工单-->维修申诉
         */
        fun launchUpkeepAppeal(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyPropertyRichActivity::class.java)
            intent.putExtra("pageType", 4)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 维修工单-->物业处理
         */
        fun launchUpkeepAppealDeal(
            context: Activity,
            orderUid: String,
            projectUid: String,
            requestCode: Int
        ) {
            val intent = Intent(context, GktyPropertyRichActivity::class.java)
            // Page 5 carries both uids: orderUid for the submit and projectUid for the institution
            // search that the rich bar offers on this page.
            intent.putExtra("pageType", 5)
            intent.putExtra("orderUid", orderUid)
            intent.putExtra("projectUid", projectUid)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 提交维修结果
         */
        fun launchUpkeepMaintainAccomplish(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyPropertyRichActivity::class.java)
            intent.putExtra("pageType", 6)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_property_rich
    }

    override fun createPresenter(): GktyPropertyRichPresenter {
        return GktyPropertyRichPresenter()
    }

    /**
     * With null extras the presenter is never fed, so its pageType stays at its own initial value;
     * any value outside 1 to 6 makes initView toast and finish.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    /**
     * 最多可添加的语音条数
     */
    private var maxVoiceCount: Int = 3

    /**
     * Compared against the editor's current image count before opening the media picker, so a
     * tenth image or video is refused with a toast.
     */
    private var maxImgCount: Int = 9

    /**
     * Builds the title submit button and configures which optional rows and hints are visible for
     * the current pageType; it reads mPresenter.pageType, so getBundleExtras must already have
     * run.
     */
    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "提交"
        titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF0675FF))
        // Stops any audio playback first, then routes to the submit method matching pageType; each
        // of those ends in presenter.saveRich unless validation fails.
        titleRightTextView.click { otherClick()
            when (mPresenter.pageType) {
                1 -> submitPostUpkeepPublish()
                2 -> submitPostUpkeepPmcAssign()
                3 -> submitPostUpkeepPmcReject()
                4 -> submitPostUpkeepAppeal()
                5 -> submitPostCommunityDeal()
                6 -> submitPostMaintain()
                else -> {
                    showToast("数据异常，请联系管理员")
                }
            }
         }
        when (mPresenter.pageType) {
            1 -> {
                titleRightTextView.text = "发布"
                findViewById<TextView>(R.id.tv_type_title).text = "报修类别"
                findViewById<TextView>(R.id.tv_type).text = "请选择报修类别"
                findViewById<RichEditorView>(R.id.rich_layout).setEditHint("请输入报修的位置及报修的情况描述，如：XX花园2号楼1单元1002，水管漏水需维修")
                findViewById<View>(R.id.layout_type).visibility = View.VISIBLE
                // Page 1 pre-fills the location from the stored "location_address" key; if nothing
                // is stored, locationName stays empty and publish refuses until a region is
                // picked.
                locationName = MmkvUtil.getString("gkfwtc", "location_address", "")
                findViewById<GktyPropertyRichBar>(R.id.rich_bar).setRegion(locationName)
                findViewById<GktyPropertyRichBar>(R.id.rich_bar).changeLLRegion(true)
                findViewById<GktyPropertyRichBar>(R.id.rich_bar).changeLLChuliren(true)
                findViewById<GktyPropertyRichBar>(R.id.rich_bar).changePublic(true)
            }
            2 -> {
                findViewById<RichEditorView>(R.id.rich_layout).setEditHint("请输入内容描述...")
                findViewById<View>(R.id.layout_assignor).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<RichEditorView>(R.id.rich_layout).setEditHint("请输入拒绝工单的原因")
            }
            4 -> {
                titleCenterTextView.text = "申诉"
                findViewById<RichEditorView>(R.id.rich_layout).setEditHint("详细描述申诉原因...")
            }
            5 -> {
                findViewById<RichEditorView>(R.id.rich_layout).setEditHint("请输入内容描述...")
                findViewById<GktyPropertyRichBar>(R.id.rich_bar).changeLLChuliren(true)
            }
            6 -> {
                findViewById<RichEditorView>(R.id.rich_layout).setEditHint("请输入内容描述...")
            }
            else -> {
                showToast("数据异常，请联系管理员")
                finish()
            }
        }
        // The tap only asks the presenter for the type list; the popup opens later, when
        // getUpkeepTypeSuccess delivers it.
        findViewById<View>(R.id.layout_type).click { mPresenter.getUpkeepType() }
        findViewById<View>(R.id.layout_assignor).click {
            // Refuses to open the contact picker once 10 members are already chosen, which matches
            // maxPeopleCount.
            if (mSelectedUserList.size >= 10) {
                showToast("最多支持指派10名人员")
                return@click
            }
            val from = From.PIN_ADD_MEMBER_SELECT.from
            // The current selection is passed both as the picker's selected list and, through
            // userUnCheckableIds, as its un-checkable ids.
            val list = userUnCheckableIds(mSelectedUserList)

            // The picked users come back in onActivityResult under REQUEST_SELECT_WEIXIURENYUAN
            // and are appended to mSelectedUserList.
            selectUserFromContact(this,REQUEST_SELECT_WEIXIURENYUAN,mSelectedUserList,null,list,maxPeopleCount,0,"",from)
        }

        //添加人员
        findViewById<RecyclerView>(R.id.rv_member).layoutManager = GkFlowLayoutManager()
        findViewById<RecyclerView>(R.id.rv_member).adapter = adapter
        // 点击已选人员将其移除
        adapter.setOnItemClickListener(object : GktyMemberAdapter.OnItemClickListener {
            override fun onItemClick(bean: GkfwtcContactUserBean, position: Int) {
                if (!adapter.dataList.isNullOrEmpty()) {
                    adapter.dataList.removeAt(position)
                    adapter.notifyDataSetChanged()
                    if (!mSelectedUserList.isNullOrEmpty()) {
                        mSelectedUserList.removeAt(position)
                    }
                }
            }
        })
    }

    /**
     * 已指派人员列表
     */
    private val adapter: GktyMemberAdapter by lazy { GktyMemberAdapter(this) }

    /**
     * Passed to the contact picker as its selection limit.
     */
    private var maxPeopleCount: Int = 10 //当前最大指派人数
    /**
     * 已选择成员
     */
    private var mSelectedUserList: ArrayList<GkfwtcContactUserBean> = ArrayList<GkfwtcContactUserBean>()

    /**
     * Each request code is unique within this activity so onActivityResult can tell the map,
     * institution search and contact picker results apart.
     */
    private val REQUEST_SELECT_WEIXIURENYUAN = 10001

    /**
     * 高德地图地址
     */
    private var locationName = ""

    private val REQUEST_MAP = 10003

    /**
     * 处理人返回
     */
    private val REQUEST_SELECT_CHULIREN = 10008

    /**
     * 处理人id
     */
    private var upkeepUid = ""
    /**
     * Set together with upkeepUid from the institution search result; publish requires both to be
     * non-empty before it sends pmcUid and community.
     */
    private var communityUid = ""

    /**
     * 报修类型列表
     */
    private var selectTypeList: ArrayList<GktyUpkeepTypeBean> =
        ArrayList<GktyUpkeepTypeBean>()

    /**
     * Sets up the editor with this activity as its listener and starts it empty, then binds the
     * rich bar so its clicks reach functionClick and functionRichBarClick.
     */
    override fun initData() {
        findViewById<RichEditorView>(R.id.rich_layout).initView(5000, this)
        findViewById<RichEditorView>(R.id.rich_layout).initDataEmpty()
        findViewById<GktyPropertyRichBar>(R.id.rich_bar).bindView(this)
    }

    /**
     * 显示报修类别
     */
    private fun showSelectTypePop(list: ArrayList<GktyUpkeepTypeBean>) {
        // The popup receives the full type list and the current selection; its callback replaces
        // selectTypeList with the new choice, which publish later turns into upkeepTypes ids.
        CommonPopUtil.showCommonBottomPop(
            this, BottomSheetPop(
                this,
                "选择报修类别",
                list,
                selectTypeList
            ) { selectTypeList = it
                // Joins item names with commas and drops the final one, e.g. items "A" and "B"
                // give "A,B," then "A,B"; an empty choice restores the placeholder in the grey
                // colour.
                var ss = ""
                for (bean in it) {
                    ss += bean.item + ","
                }
                if (ss.isNotEmpty()) {
                    ss = ss.substring(0, ss.length - 1)
                }
                if (ss.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_type).text = ss
                    findViewById<TextView>(R.id.tv_type)
                        .setTextColor(resources.getColor(R.color.common_color_FF3F4755))
                } else {
                    findViewById<TextView>(R.id.tv_type).text = "请选择报修类别"
                    findViewById<TextView>(R.id.tv_type)
                        .setTextColor(resources.getColor(R.color.common_color_FF89919F))
                }
            })
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Null or empty content falls back to an empty editor rather than loading zero items.
     */
    override fun initSuccess(riches: ArrayList<RichDetailBean>?) {
        if (riches != null && riches.size > 0) {
            findViewById<RichEditorView>(R.id.rich_layout).initData(riches)
        } else {
            findViewById<RichEditorView>(R.id.rich_layout).initDataEmpty()
        }
    }

    /**
     * Called by the presenter after an audio upload; both the local path and the remote url go
     * into the bean, so the editor can play locally and submit the remote address.
     */
    override fun audioSuccess(localUrl: String, remoteUrl: String, during: Int) {
        findViewById<RichEditorView>(R.id.rich_layout)
            .addAudioView(getRichAudioBean(localUrl, remoteUrl, during))
    }

    /**
     * Only the urls are handed to the image bean; the size arguments are not passed on.
     */
    override fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String) {
        findViewById<RichEditorView>(R.id.rich_layout)
            .addImgView(getRichImgBean(localUrl, remoteUrl))
    }

    override fun videoSuccess(
        localVideoUrl: String?,
        remoteVideoUrl: String,
        remoteCoverUrl: String?,
        during: Int
    ) {
        findViewById<RichEditorView>(R.id.rich_layout)
            .addVideoView(getRichVideoBean(localVideoUrl, remoteVideoUrl, remoteCoverUrl, during))
    }

    /**
     * Second half of every submit: saveRich has stored the rich content and returned richUid,
     * which is added as "textUid" before the pageType-specific post call. Any other pageType only
     * shows a toast, so nothing is posted.
     */
    override fun saveRichSuccess(richUid: String, map: HashMap<String, Any>) {
        when (mPresenter.pageType) {
            1 -> {
                map.put("textUid", richUid)
                mPresenter.postUpkeepPublish(map)
            }
            2 -> {
                map.put("textUid", richUid)
                mPresenter.postUpkeepPmcAssign(map)
            }
            3 -> {
                map.put("textUid", richUid)
                mPresenter.postUpkeepPmcReject(map)
            }
            4 -> {
                map.put("textUid", richUid)
                mPresenter.postUpkeepAppeal(map)
            }
            5 -> {
                map.put("textUid", richUid)
                mPresenter.postCommunityDeal(map)
            }
            6 -> {
                map.put("textUid", richUid)
                mPresenter.postMaintain(map)
            }
            else -> {
                showToast("数据异常，请重试")
            }
        }
    }

    /**
     * 报修发布
     */
    private fun submitPostUpkeepPublish() {
        // Validation runs in order: content, location, at least one repair type, then institution.
        // The first failure toasts and returns before saveRich, so nothing is uploaded.
        val map = HashMap<String, Any>()
        map.put("projectUid", mPresenter.projectUid)
        val richesData =
            findViewById<RichEditorView>(R.id.rich_layout).getRichesData()
        if (richesData.isEmpty()) {
            showToast("请输入内容")
            return
        }
        if (locationName.isEmpty()) {
            showToast("请选择所在位置")
                return
        }
        map.put("address", locationName)
        // The bar's public switch decides isPublic, which is only sent on page 1.
        map["isPublic"] = findViewById<GktyPropertyRichBar>(R.id.rich_bar).getPublicState()
        val list = ArrayList<String>()
        for (bean in selectTypeList) {
            // Types without an id are skipped; if every chosen type lacks an id, the selection
            // counts as empty and publish stops.
            if (!bean.id.isNullOrEmpty()) {
                list.add(bean.id)
            }
        }
        if (list.isEmpty()) {
            showToast("请选择报修类别")
            return
        }
        map.put("upkeepTypes",list)
        // Both ids come from the same institution result; if either is empty, the user is asked to
        // pick the property company.
        if (upkeepUid.isNotEmpty() && communityUid.isNotEmpty()) {
            map.put("pmcUid",upkeepUid)
            map.put("community",communityUid)
        }else{
            showToast("请选择物业公司")
            return
        }
        // Every submit adds the institution user name from the login utilities as targetUsername.
        val institutionUName = GkLoginUtils.getInstitutionUName()
        map.put("targetUsername", institutionUName)
        mPresenter.saveRich(richesData, map)
    }

    /**
     * 维修工单->维修申诉
     */
    private fun submitPostUpkeepAppeal() {
        // Appeal sends only orderUid and targetUsername and does no local check, so it goes
        // straight to saveRich with whatever the editor holds.
        val map = HashMap<String, Any>()
        map.put("orderUid", mPresenter.orderUid)
        val institutionUName = GkLoginUtils.getInstitutionUName()
        map.put("targetUsername", institutionUName)
        mPresenter.saveRich(
            findViewById<RichEditorView>(R.id.rich_layout).getRichesData(),
            map
        )
    }

    /**
     * 维修工单->物业处理
     */
    private fun submitPostCommunityDeal() {
        val map = HashMap<String, Any>()
        map.put("orderUid", mPresenter.orderUid)
        // Sends the current institution ids as they are, which are empty strings if no institution
        // was picked on this page.
        map.put("pmcUid", upkeepUid)
        map.put("community", communityUid)
        val institutionUName = GkLoginUtils.getInstitutionUName()
        map.put("targetUsername", institutionUName)
        mPresenter.saveRich(
            findViewById<RichEditorView>(R.id.rich_layout).getRichesData(),
            map
        )
    }

    /**
     * 维修工单->提交维修结果
     */
    private fun submitPostMaintain() {
        val map = HashMap<String, Any>()
        map.put("orderUid", mPresenter.orderUid)
        val institutionUName = GkLoginUtils.getInstitutionUName()
        map.put("targetUsername", institutionUName)
        mPresenter.saveRich(
            findViewById<RichEditorView>(R.id.rich_layout).getRichesData(),
            map
        )
    }

    /**
     * 维修工单->物业拒绝
     */
    private fun submitPostUpkeepPmcReject() {
        val map = HashMap<String, Any>()
        map.put("orderUid", mPresenter.orderUid)
        val institutionUName = GkLoginUtils.getInstitutionUName()
        map.put("targetUsername", institutionUName)
        mPresenter.saveRich(
            findViewById<RichEditorView>(R.id.rich_layout).getRichesData(),
            map
        )
    }

    /**
     * 维修工单->物业跟进
     */
    private fun submitPostUpkeepPmcAssign() {
        val map = HashMap<String, Any>()
        map.put("orderUid", mPresenter.orderUid)
        val institutionUName = GkLoginUtils.getInstitutionUName()
        map.put("targetUsername", institutionUName)
        // Assignment requires at least one maintainer; the member's rceUserId values are sent as
        // the "maintainers" list.
        if (mSelectedUserList.isEmpty()){
            showToast("请选择维修人员")
            return
        }
        val list = ArrayList<String>()
        for (bean in mSelectedUserList){
            list.add(bean.rceUserId)
        }
        map.put("maintainers", list)
        mPresenter.saveRich(
            findViewById<RichEditorView>(R.id.rich_layout).getRichesData(),
            map
        )
    }

    /**
     * All six success callbacks return the launching intent with RESULT_OK and close the screen,
     * so the caller's requestCode handler can refresh.
     */
    override fun postUpkeepPublishSuccess() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun postUpkeepAppealSuccess() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun postUpkeepPmcRejectSuccess() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun postUpkeepPmcAssignSuccess() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun postCommunityDealSuccess() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun postMaintainSuccess() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getUpkeepTypeSuccess(list: ArrayList<GktyUpkeepTypeBean>) {
        showSelectTypePop(list)
    }

    override fun keyboardShow() {
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    /**
     * Only RESULT_OK with a data intent is handled; cancelled pickers leave all state untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_MAP) {
                val poi = data.getStringExtra("poi")?:""
                val mProvince = data.getStringExtra("mProvince")?:""
                data.getStringExtra("full")
                // The region is shown as province and poi joined by a middle dot, e.g. "P" and "Q"
                // become "P·Q"; missing extras become empty strings first.
                locationName = mProvince + "·" + poi
                if (locationName.isNotEmpty()) {
                    findViewById<GktyPropertyRichBar>(R.id.rich_bar)
                        .setRegion(locationName)
                } else {
                    findViewById<GktyPropertyRichBar>(R.id.rich_bar).setRegion("")
                }
            } else if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO) {
                // A recorded video's length comes from "recordSightTime", defaulting to 0 when
                // absent, and the file is handed to the presenter's upload, which ends in
                // videoSuccess.
                val intExtra = data.getIntExtra("recordSightTime", 0)
                val recordSightUrl = data.getStringExtra("recordSightUrl")
                mPresenter.uploadVideo(recordSightUrl, recordSightUrl, intExtra)
            }else if (requestCode == REQUEST_SELECT_CHULIREN){
                // Both ids are overwritten on every result; the bar shows "branch-name" only when
                // both are present and is cleared otherwise.
                upkeepUid = data.getStringExtra("upkeepUid")?:""
                val upkeepName = data.getStringExtra("upkeepName")?:""
                val branchName = data.getStringExtra("branchName")?:""
                communityUid = data.getStringExtra("communityUid")?:""
                if (upkeepUid.isNotEmpty() && communityUid.isNotEmpty()) {
                    findViewById<GktyPropertyRichBar>(R.id.rich_bar).setChuliren(branchName+"-"+upkeepName)
                }else{
                    findViewById<GktyPropertyRichBar>(R.id.rich_bar).setChuliren("")
                }
            } else if (requestCode == REQUEST_SELECT_WEIXIURENYUAN){
                // New picks are appended to the existing selection rather than replacing it, then
                // the adapter is reset from that list.
                val selectedList = data.getSerializableExtra("selectedInfos") as? ArrayList<GkfwtcContactUserBean>
                if (!selectedList.isNullOrEmpty()){
                    mSelectedUserList.addAll(selectedList)
                }
                adapter.reSetList(mSelectedUserList)
            }
        }
    }

    //----------------------------------------回调-----------------------------------------------------

    fun otherClick() {
       GkAudioPlayManager.getInstance().stopPlay()
    }

    override fun clickOther() {
        otherClick()
    }

    /**
     * A null url is ignored; otherwise the image opens in the detail screen.
     */
    override fun imgDetail(url: String?) {
        url?.let { it ->
            val intent = Intent(this, GkImgDetailActivity::class.java)
            intent.putExtra("imgUrl", it)
            intent.putExtra("tag", 1)
            startActivity(intent)
        }
    }

    override fun videoDetail(url: String?) {
        url?.let {
            BaseVideoPlayerActivity.navigator(this, it, false)
        }
    }


    override fun onCancel() {
    }

    private var mMediaPopView: BasePopupView? = null

    /**
     * Only the first item decides the path: a video is uploaded alone with a cover path and a
     * duration converted from milliseconds to whole seconds, e.g. 12500 becomes 12. Otherwise the
     * whole list goes to uploadImg.
     */
    override fun onResult(result: MutableList<LocalMedia>?) {
        result?.let {
            if (it != null && it.size > 0) {
                val item = it.get(0)
                if (MyMediaSelector.getInstance().isVideo(item)) {
                    mPresenter.uploadVideo(
                        item.path,
                        MyMediaSelector.getInstance().getImagePath(item),
                        (item.duration / 1000).toInt()
                    )
                } else {
                    mPresenter.uploadImg(it)
                }
            }
        }
    }

    /**
     * Keys come from the rich bar. Clearing the handler resets only upkeepUid, which still blocks
     * publish because publish requires both ids.
     */
    override fun functionClick(type: String) {
        when (type) {
            "rich_chuliren_clear" -> {
                upkeepUid = ""
            }
            "rich_chuliren" -> {
                otherClick()
                hideSoftInputFromWindow(this)
                GktyInstitutionSearchActivity.launch(this,mPresenter.projectUid,REQUEST_SELECT_CHULIREN)
            }
            "region_clear" -> {
                // The region is removed only after the user confirms the dialog; both the bar text
                // and locationName are cleared so publish asks again.
                XPopup.Builder(this)
                    .asConfirm("", "确定要删除吗？") {
                        findViewById<GktyPropertyRichBar>(R.id.rich_bar).setRegion("")
                        locationName = ""
                    }
                    .show()
            }
            "region" -> {
                otherClick()
                // The map picker starts only after the location and network permissions are
                // granted; its result returns under REQUEST_MAP.
                checkAndRequestPermission(
                    this, {
                        startAMapLocationActivityForResult(
                            this, REQUEST_MAP
                        )
                    }, "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_NETWORK_STATE"
                )
            }
        }
    }

    override fun funQuickReplyClick(bean: GktyOpQuickReplyResult) {
    }

    /**
     * 录音发送
     */
    private fun doAudioRecord() {
        // When the recording manager reports a finished recording, its local path and duration go
        // to the presenter upload, which later calls audioSuccess; failure and start are not
        // handled.
        GkAudioRecordManager.getInstance().startRecordCommon(findViewById<ConstraintLayout>(R.id.rich_root),120,false,true,object :GkAudioRecordManager.IGkAudioRecordListener{
            override fun onUploadStart() {
            }

            override fun onUploadFail(errorCode: RceErrorCode) {

            }

            override fun onUploadSuccess(
                localPath: String,
                during: Int
            ) {
                mPresenter.uploadAudio(localPath,during)
            }

        })
    }

    /**
     * Voice is allowed while the editor holds fewer than maxVoiceCount clips, e.g. with 3 already
     * present the toast is shown. Photo and video share the image count limit of maxImgCount.
     */
    override fun functionRichBarClick(type: String) {
        if (type == "voice") {
            if (findViewById<RichEditorView>(R.id.rich_layout).getVoiceCount() < maxVoiceCount) {
                otherClick()
                checkAndRequestPermission(this, {
                    doAudioRecord()
                }, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            } else {
                showToast("语音最多发布3条")
            }

        } else if (type == "photo") {
            if (findViewById<RichEditorView>(R.id.rich_layout).getImgCount() < maxImgCount) {
                otherClick()
                showMediaSelectPop()
            } else {
                showToast("图片和视频最多发布9条")
            }
        }
    }

    /**
     * 显示拍照发视频，选取图库弹窗
     */
    private fun showMediaSelectPop() {
        // The popup's choice picks the media source: 1 records video, 2 opens the camera, 3 opens
        // the album for up to 9 items, and 4 calls the other album selector. Choices 2 to 4 pass
        // this activity as the listener, so their picks arrive in onResult.
        val bottomSheetPop = RichMediaBottomPop1(this, {
            when (it) {
                1 -> {
                    GkMediaCore.doVideoRecorder(this, 300)
                }
                2 -> {
                    GkMediaCore.doPhotoCamera(
                        this,
                        this
                    )
                }
                3 -> {
                    GkMediaCore.doAlbumCountSelect(
                        this,
                        9,
                        this
                    )
                }
                4 -> {
                    GkMediaCore.doAlbumSelect(
                        this,
                        2,
                        300,
                        this
                    )
                }
            }
        })
        // The popup view is created on the first call and reused on later calls.
        if (mMediaPopView == null) {
            mMediaPopView = XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView) {
                    }
                })
                .asCustom(bottomSheetPop)
        }
        mMediaPopView?.show()
    }

    /**
     * Stops playback and releases the recorder before teardown, and lets the presenter release its
     * work before super.onDestroy runs.
     */
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        hideSoftInputFromWindow(this)
        mPresenter?.let { it.releaseDispose() }
        super.onDestroy()
    }
}
