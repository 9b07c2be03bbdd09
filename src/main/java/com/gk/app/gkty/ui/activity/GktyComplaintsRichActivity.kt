/*
 * Hosts one rich-text editor screen that serves seven complaint and repair workflows. Each
 * companion launcher sets an integer pageType, and the presenter reads it from the extras.
 * initView uses pageType to set titles, hints and which extra sections show, and the title-bar
 * button routes to a matching submit method. Each submit method checks the form, builds a
 * parameter map and calls presenter.saveRich. saveRichSuccess then adds the saved rich-text uid
 * and posts to the endpoint for the same pageType, and the post success callback returns RESULT_OK
 * and finishes. Media from the rich bar goes through recorders, pickers and presenter uploads,
 * whose success callbacks insert views into the editor.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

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
import com.gk.app.gkty.mvp.presenter.GktyComplaintsRichPresenter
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
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop1
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichEditorView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

import kotlinx.android.synthetic.main.gkty_activity_property_rich.*

class GktyComplaintsRichActivity : BaseMvpActivity<GktyPropertyRichContract.IGktyPropertyRichView,
        GktyComplaintsRichPresenter>(), GktyPropertyRichContract.IGktyPropertyRichView, OnResultCallbackListener<LocalMedia>,
        OnRichListener, GktyOnRichBarListener {

    // Each launcher starts this screen for a result with a distinct pageType from 1 to 7, plus the
    // uids that workflow needs. The caller gets its requestCode back with RESULT_OK once the
    // matching post succeeds.
    companion object {
        //创建工单
        fun launchCreateOrder(context: Activity, projectUid: String, requestCode: Int) {
            val intent = Intent(context, GktyComplaintsRichActivity::class.java)
            intent.putExtra("pageType", 1)
            intent.putExtra("projectUid", projectUid)
            context.startActivityForResult(intent, requestCode)
        }

        //物管派单-保存
        fun launchUpkeepPmcAssign(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyComplaintsRichActivity::class.java)
            intent.putExtra("pageType", 2)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

        //物管拒绝工单-保存
        fun launchUpkeepPmcReject(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyComplaintsRichActivity::class.java)
            intent.putExtra("pageType", 3)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

        //投诉申诉-保存
        fun launchUpkeepAppeal(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyComplaintsRichActivity::class.java)
            intent.putExtra("pageType", 4)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

        //接诉即办
        fun launchUpkeepAppealDeal(context: Activity, orderUid: String, projectUid: String, requestCode: Int){
            // Type 5 carries both uids because its property-repair button relaunches this screen
            // as type 7 with the same project and order.
            val intent = Intent(context, GktyComplaintsRichActivity::class.java)
            intent.putExtra("pageType", 5)
            intent.putExtra("orderUid", orderUid)
            intent.putExtra("projectUid", projectUid)

            context.startActivityForResult(intent, requestCode)
        }

        //接诉即办-自行处理完成-保存
        fun launchUpkeepMaintainAccomplish(context: Activity, orderUid: String, requestCode: Int) {
            val intent = Intent(context, GktyComplaintsRichActivity::class.java)
            intent.putExtra("pageType", 6)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 接诉即办-给物业报修
         * @param orderUid 工单uid
         */
        fun launchComplaintsCreateOrder(context: Activity, projectUid: String, orderUid: String, requestCode: Int) {
            // Called from the type-5 screen's tv_go_property button. When this type-7 instance
            // returns RESULT_OK, the type-5 caller also finishes through REQUEST_CREATE_ORDER.
            val intent = Intent(context, GktyComplaintsRichActivity::class.java)
            intent.putExtra("pageType", 7)
            intent.putExtra("projectUid", projectUid)
            intent.putExtra("orderUid", orderUid)
            context.startActivityForResult(intent, requestCode)
        }

    }


    // No title resource id is given here; titleCenterTextView text is set per pageType in initView
    // instead.
    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_property_rich
    }

    override fun createPresenter(): GktyComplaintsRichPresenter {
        return GktyComplaintsRichPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    // The presenter keeps pageType, projectUid and orderUid from these extras. initView and every
    // submit method read them from the presenter, so they rely on this having run.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun keyboardShow() {
    }

    // Popup wrapper built on the first call to showMediaSelectPop and reused for later opens.
    private var mMediaPopView: BasePopupView? = null

    // These limits are compared in functionRichBarClick against the editor's current voice and
    // image counts, and the toasts there repeat the same numbers.
    private var maxVoiceCount = 3

    private var maxImgCount = 9

    // Categories chosen in the bottom sheet. They are handed back to the sheet as the
    // preselection, and only the entries with a non-empty id are sent by the type 1 and type 7
    // submits.
    private var selectTypeList = ArrayList<GktyUpkeepTypeBean>()


    // Passed to the contact picker as its limit. The assignor row also refuses to open the picker
    // once 10 users are already selected.
    private var maxPeopleCount = 10

    private val adapter by lazy { GktyMemberAdapter(this) }

    // Maintainers picked for type 2. The member adapter is reset from this list, and a chip tap
    // removes the same position from both lists.
    private var mSelectedUserList = ArrayList<GkfwtcContactUserBean>()

    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "提交"
        titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF0675FF))
        // Any playing audio is stopped before dispatching on pageType. Types 5 and 7 share
        // submitPostCommunityDeal, which branches on pageType itself.
        titleRightTextView.click {
            otherClick()
            when (mPresenter.pageType) {
                1 -> {
                    //创建工单
                    submitPostUpkeepPublish()
                }
                2 -> {
                    //物管派单-保存
                    submitPostUpkeepPmcAssign()
                }
                3 -> {
                    //物管拒绝工单-保存
                    submitPostUpkeepPmcReject()
                }
                4 -> {
                    //投诉申诉-保存
                    submitPostUpkeepAppeal()
                }
                5 -> {
                    //接诉即办保存
                    submitPostCommunityDeal()
                }
                6 -> {
                    //接诉即办保存-接诉即办人员自行处理完成
                    submitPostMaintain()
                }
                7 -> {
                    //接诉即办给物业报修
                    submitPostCommunityDeal()
                }
                else -> {
                    showToast("数据异常，请联系管理员")
                }
            }
        }

        // Types 1, 5 and 7 prefill the location from the address cached in MMKV and show it in the
        // rich bar. Type 2 shows the assignor row, type 5 the property-repair button, and type 7
        // also enables the handler picker in the rich bar. An unknown type shows a toast and
        // closes the screen.
        when (mPresenter.pageType) {
            1 -> {
                titleRightTextView.text = "发布"
                titleCenterTextView.text = "接诉即办"
                //工单发布
                rich_layout.setEditHint("请输入内容描述...")
                layout_type.visibility = View.VISIBLE
                tv_type_title.text = "投诉类别"
                tv_type.text = "请选择投诉类别"
                // The cached address defaults to an empty string; in that case submit stops and
                // asks the user to pick a location.
                locationName = MmkvUtil.getString("gkfwtc", "location_address", "")
                rich_bar.setRegion(locationName)
                rich_bar.changeLLRegion(true)
            }
            2 -> {
                //物管派单-保存
                titleRightTextView.text = "提交"
                rich_layout.setEditHint("请输入内容描述...")
                layout_assignor.visibility = View.VISIBLE
            }
            3 -> {
                rich_layout.setEditHint("请输入拒绝工单的原因")
            }
            4 -> {
                titleRightTextView.text = "提交"
                titleCenterTextView.text = "申诉"
                rich_layout.setEditHint("请输入申诉理由")
            }
            5 -> {
                titleRightTextView.text = "提交"
                //接诉即办保存
                layout_go_property.visibility = View.VISIBLE
                rich_layout.setEditHint("请输入内容描述...")
                locationName = MmkvUtil.getString("gkfwtc", "location_address", "")
                rich_bar.setRegion(locationName)
                rich_bar.changeLLRegion(true)
            }
            6 -> {
                titleRightTextView.text = "提交"
                rich_layout.setEditHint("请输入内容描述...")
            }
            7 -> {
                titleRightTextView.text = "发布"
                rich_layout.setEditHint("请输入报修的位置及报修的情况描述，如：XX花园2号楼1单元1002，水管漏水需维修")
                tv_type_title.text = "报修类别"
                tv_type.text = "请选择报修类别"
                layout_type.visibility = View.VISIBLE
                locationName = MmkvUtil.getString("gkfwtc", "location_address", "")
                rich_bar.setRegion(locationName)
                rich_bar.changeLLRegion(true)
                rich_bar.changeLLChuliren(true)
            }
            else -> {
                titleRightTextView.text = "提交"
                showToast("数据异常，请联系管理员")
                finish()
            }
        }
        // Type 1 requests complaint categories and every other type requests repair categories.
        // getUpkeepTypeSuccess opens the selection sheet with the list it receives.
        layout_type.click {
            if (mPresenter.pageType == 1) {
                mPresenter.getComplaintType()
            } else {
                mPresenter.getUpkeepType()
            }
        }
        layout_assignor.click {
            // Checked against the fixed number 10 rather than maxPeopleCount. The current
            // selection is passed to the picker both as the selected list and through
            // userUnCheckableIds.
            if (mSelectedUserList.size >= 10) {
                showToast("最多支持指派10名人员")
                return@click
            }
            val selectedList = mSelectedUserList
            val unCheckableIdList = userUnCheckableIds(mSelectedUserList)
            val pin = From.PIN_ADD_MEMBER_SELECT.getFrom()
            selectUserFromContact(this@GktyComplaintsRichActivity, REQUEST_SELECT_WEIXIURENYUAN,
                selectedList, null, unCheckableIdList, maxPeopleCount, 0, "", pin)
        }
        // Opens a type-7 instance for the same project and order. Its RESULT_OK closes this screen
        // through the REQUEST_CREATE_ORDER branch of onActivityResult.
        tv_go_property.click {
            launchComplaintsCreateOrder(this, mPresenter.projectUid, mPresenter.orderUid, REQUEST_CREATE_ORDER)
        }
        rv_member.layoutManager = GkFlowLayoutManager()
        rv_member.adapter = adapter
        // A chip tap removes the user at that position from the adapter list and from
        // mSelectedUserList. It does nothing when the adapter list is null or empty.
        adapter.mOnItemClickListener = object : GktyMemberAdapter.OnItemClickListener{
            override fun onItemClick(bean: GkfwtcContactUserBean, position: Int) {
                val dataList = adapter.dataList
                if (dataList.isNullOrEmpty()) {
                    return
                }
                adapter.dataList.removeAt(position)
                adapter.notifyDataSetChanged()
                if (mSelectedUserList.isNotEmpty()) {
                    mSelectedUserList.removeAt(position)
                }
            }
        }
    }

    override fun initData() {
        // Initialises the editor with 5000 and this activity as its listener, then starts it
        // empty. The rich bar is bound to this activity so its clicks arrive in functionClick and
        // functionRichBarClick.
        rich_layout.initView(5000, this)
        rich_layout.initDataEmpty()
        rich_bar.bindView(this)
    }

    private fun showSelectTypePop(selectTypeBeanList: ArrayList<GktyUpkeepTypeBean>) {
        // The sheet title depends on the page: type 7 gets the repair wording and every other type
        // the complaint wording. The empty-choice placeholder is built from the same text.
        val tips = if (mPresenter.pageType == 7) {
            "选择报修类别"
        } else {
            "选择投诉类别"
        }

        // The sheet gets the full list plus the current selection. Its callback replaces
        // selectTypeList and joins the item names with commas, cutting the trailing comma; for
        // example, A and B give "A,B". An empty choice restores the grey placeholder.
        val bottomSheetPop =
            BottomSheetPop(this, tips, selectTypeBeanList, selectTypeList) {
                selectTypeList = it
                var result = ""
                it.forEach {
                    result += it.item + ","
                }
                if (result.isNotEmpty()) {
                    result = result.substring(0, result.length - 1)
                }
                if (result.isNotEmpty()) {
                    tv_type.text = result
                    tv_type.setTextColor(resources.getColor(R.color.common_color_FF3F4755))
                } else {
                    tv_type.text = "请$tips"
                    tv_type.setTextColor(resources.getColor(R.color.common_color_FF89919F))
                }

            }

        CommonPopUtil.showCommonBottomPop(this, bottomSheetPop)
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    // A null or empty list resets the editor to its empty state rather than loading content.
    override fun initSuccess(riches: ArrayList<RichDetailBean>?) {
        if (riches == null || riches.size <= 0) {
            rich_layout.initDataEmpty()
        } else {
            rich_layout.initData(riches)
        }
    }

    // Upload callbacks from the presenter. Each one appends the finished media to the editor as a
    // rich bean built from the local and remote urls.
    override fun audioSuccess(localUrl: String, remoteUrl: String, during: Int) {
        rich_layout.addAudioView(getRichAudioBean(localUrl, remoteUrl, during))
    }

    // width and height are not used; the image bean gets only the two urls.
    override fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String) {
        rich_layout.addImgView(getRichImgBean(localUrl, remoteUrl))
    }

    override fun videoSuccess(localVideoUrl: String?, remoteVideoUrl: String, remoteCoverUrl: String?, during: Int) {
        rich_layout.addVideoView(getRichVideoBean(localVideoUrl, remoteVideoUrl, remoteCoverUrl, during))
    }

    // Second stage of every submit. The presenter has stored the editor content under richUid,
    // which is added to the form map as textUid before the post for the current pageType. Types 5
    // and 7 both use the community-deal endpoint.
    override fun saveRichSuccess(richUid: String, map: HashMap<String, Any>) {
        when (mPresenter.pageType) {
            1 -> {
                map["textUid"] = richUid
                mPresenter.postComplaintPublish(map)
            }
            2 -> {
                map["textUid"] = richUid
                mPresenter.postComplaintPmcAssign(map)
            }
            3 -> {
                map["textUid"] = richUid
                mPresenter.postComplaintPmcReject(map)
            }
            4 -> {
                map["textUid"] = richUid
                mPresenter.postComplaintAppeal(map)
            }
            5 -> {
                map["textUid"] = richUid
                mPresenter.postComplaintCommunityDeal(map)
            }
            6 -> {
                map["textUid"] = richUid
                mPresenter.postComplaintMaintain(map)
            }
            7 -> {
                map["textUid"] = richUid
                mPresenter.postComplaintCommunityDeal(map)
            }
            else -> {
                showToast("数据异常，请重试")
            }
        }
    }

    // Address sent as address. It is filled from MMKV in initView, replaced by the map picker
    // result and cleared by region_clear.
    private var locationName = ""

    // Type 1 requires content, a location and at least one category with a non-empty id. It shows
    // a toast and stops at the first missing item, and the category ids go as complaintTypes.
    private fun submitPostUpkeepPublish() {
        val map = HashMap<String, Any>()
        map["projectUid"] = mPresenter.projectUid
        val mRiches = rich_layout.getRichesData()
        if (mRiches.isEmpty()) {
            showToast("请输入内容")
            return
        } else {
            if (locationName.isEmpty()) {
                showToast("请选择所在位置")
                return
            } else {
                map["address"] = locationName
                val typeList = ArrayList<Any>()
                selectTypeList.forEach {
                    if (it.id.isNullOrEmpty().not()) {
                        typeList.add(it.id!!)
                    }
                }
                if (typeList.isEmpty()) {
                    showToast("请选择投诉类别")
                    return
                }
                map["complaintTypes"] = typeList
                map["targetUsername"] = GkLoginUtils.getInstitutionUName()
                mPresenter.saveRich(mRiches, map)
            }
        }
    }

    // An appeal needs only editor content; neither location nor category is checked.
    private fun submitPostUpkeepAppeal() {
        val map = HashMap<String, Any>()
        map["orderUid"] = mPresenter.orderUid
        val mRiches = rich_layout.getRichesData()
        if (mRiches.isEmpty()) {
            showToast("请输入内容")
        } else {
            map["targetUsername"] = GkLoginUtils.getInstitutionUName()

            mPresenter.saveRich(mRiches, map)
        }
    }

    // Type 7 must have content, a repair category and both uids from the handler picker. Type 5
    // skips those checks. Both types then require a location before saveRich is called.
    private fun submitPostCommunityDeal() {
        val map = HashMap<String, Any>()
        map["orderUid"] = mPresenter.orderUid
        val mRiches = rich_layout.getRichesData()
        if (mPresenter.pageType == 7) {
            if (mRiches.isEmpty()) {
                showToast("请输入内容")
                return
            } else {

                val typeList = ArrayList<Any>()
                selectTypeList.forEach {
                    if (it.id.isNullOrEmpty().not()) {
                        typeList.add(it.id!!)
                    }
                }
                if (typeList.isEmpty()) {
                    showToast("请选择报修类别")
                    return
                }
                map["upkeepTypes"] = typeList

                // Both uids come from the REQUEST_SELECT_CHULIREN result. Either one being empty
                // gives the same toast, and they are sent as pmcUid and community.
                if (upkeepUid.isEmpty()) {
                    showToast("请选择物业公司")
                    return
                }
                if (communityUid.isEmpty()) {
                    showToast("请选择物业公司")
                    return
                }
                map["pmcUid"] = upkeepUid
                map["community"] = communityUid
            }
        }

        if (locationName.isEmpty()) {
            showToast("请选择所在位置")
        } else {
            map["address"] = locationName
            map["targetUsername"] = GkLoginUtils.getInstitutionUName()

            mPresenter.saveRich(mRiches, map)
        }
    }

    // Types 6 and 3 do no validation and pass the editor content to saveRich as it is.
    private fun submitPostMaintain() {
        val map = HashMap<String, Any>()
        map["orderUid"] = mPresenter.orderUid
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()

        val mRiches = rich_layout.getRichesData()
        mPresenter.saveRich(mRiches, map)
    }

    private fun submitPostUpkeepPmcReject() {
        val map = HashMap<String, Any>()
        map["orderUid"] = mPresenter.orderUid
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()

        val mRiches = rich_layout.getRichesData()
        mPresenter.saveRich(mRiches, map)
    }

    // Type 2 needs at least one assigned user. Their rceUserId values are sent as maintainers, and
    // the editor content is not checked.
    private fun submitPostUpkeepPmcAssign() {
        val map = HashMap<String, Any>()
        map["orderUid"] = mPresenter.orderUid
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()

        if (mSelectedUserList.isEmpty()) {
            showToast("请选择维修人员")
        } else {
            val maintainers = ArrayList<Any>()
            mSelectedUserList.forEach {
                maintainers.add(it.rceUserId)
            }
            map["maintainers"] = maintainers
            val mRiches = rich_layout.getRichesData()
            mPresenter.saveRich(mRiches, map)
        }
    }

    // All six post callbacks end the same way: the launch intent goes back to the caller with
    // RESULT_OK, and the screen closes.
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

    override fun getUpkeepTypeSuccess(list: java.util.ArrayList<GktyUpkeepTypeBean>) {
        showSelectTypePop(list)
    }

    // Request codes for this screen's child activities, matched in onActivityResult. They must
    // differ from each other and from GkMediaCore.GK_REQUEST_CODE_VIDEO, which is tested in the
    // same chain.
    private val REQUEST_MAP = 10003

    private val REQUEST_SELECT_CHULIREN = 10008
    private val REQUEST_CREATE_ORDER = 10002
    // Property company and community from the handler picker. Type 7 refuses to submit while
    // either is empty.
    private var upkeepUid = ""
    private var communityUid = ""


    private val REQUEST_SELECT_WEIXIURENYUAN = 10001

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with data is handled, so a cancelled child leaves the location, handler
        // and member state unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_MAP) {
                val locationName1 = data.getStringExtra("poi") ?: ""
                val locationName2 = data.getStringExtra("mProvince") ?: ""
                data.getStringExtra("full")
                // Province and POI are joined with a middle dot; for example, province A and POI B
                // give "A·B".
                locationName = "$locationName2·$locationName1"
                if (locationName.isNotEmpty()) {
                    rich_bar.setRegion(locationName)
                } else {
                    rich_bar.setRegion("")
                }
            } else if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO) {
                // A recorded clip is uploaded with its url in both path arguments. Its duration
                // comes from recordSightTime and defaults to 0.
                val sightTime = data.getIntExtra("recordSightTime", 0)
                val sightUrl = data.getStringExtra("recordSightUrl")
                mPresenter.uploadVideo(sightUrl, sightUrl, sightTime)
            } else if (requestCode == REQUEST_SELECT_CHULIREN) {
                upkeepUid = data.getStringExtra("upkeepUid") ?: ""
                val upeepType = data.getStringExtra("upkeepName") ?: ""
                val branchName = data.getStringExtra("branchName") ?: ""
                communityUid = data.getStringExtra("communityUid") ?: ""
                // The handler label is shown only when both uids are present, as branchName and
                // upkeepName joined by a hyphen. Otherwise the label is cleared.
                if (upkeepUid.isEmpty() or communityUid.isEmpty()) {
                    rich_bar.setChuliren("")
                } else {
                    rich_bar.setChuliren("$branchName-$upeepType")
                }
            } else if (requestCode == REQUEST_SELECT_WEIXIURENYUAN) {
                // Returned users are appended to the existing selection. The adapter is then reset
                // from the combined list, even when nothing came back.
                val selectedInfos =
                    data.getSerializableExtra("selectedInfos") as? ArrayList<GkfwtcContactUserBean>
                selectedInfos?.let {
                    if (it.isNotEmpty()) {
                        mSelectedUserList.addAll(it)
                    }
                }
                adapter.reSetList(mSelectedUserList)
            } else if (requestCode == REQUEST_CREATE_ORDER) {
                // The type-7 child has finished its post, so this type-5 screen also closes with
                // RESULT_OK.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    //其他操作
    fun otherClick() {
        // Called before most user actions and submits so that audio already playing in the editor
        // stops first.
        GkAudioPlayManager.getInstance().stopPlay()
    }


    private fun doAudioRecord() {
        // Starts a shared recording anchored to rich_root, passing 120 and two flags. Only a
        // successful upload is acted on: the local path and duration go to the presenter, whose
        // audioSuccess callback adds the clip to the editor.
        GkAudioRecordManager.getInstance().startRecordCommon(rich_root, 120, false, true, object :
            GkAudioRecordManager.IGkAudioRecordListener {
            override fun onUploadFail(errorCode: RceErrorCode) {
            }

            override fun onUploadSuccess(localPath: String, during: Int) {
                mPresenter.uploadAudio(localPath, during)
            }

            override fun onUploadStart() {

            }
        })
    }


    private fun showMediaSelectPop() {
        // The video recorder gets no listener, while the camera and album pickers get this
        // activity for onResult. The album options pass 9, and 2 and 300, to GkMediaCore as they
        // stand.
        val pop = RichMediaBottomPop1(this) {
            when (it) {
                1 -> GkMediaCore.doVideoRecorder(this@GktyComplaintsRichActivity, 300)
                2 -> GkMediaCore.doPhotoCamera(this@GktyComplaintsRichActivity, this@GktyComplaintsRichActivity)
                3 -> GkMediaCore.doAlbumCountSelect(this, 9, this)
                4 -> GkMediaCore.doAlbumSelect(this, 2, 300, this)
            }
        }

        // The XPopup wrapper is built only on the first call and shown again on later calls.
        if (mMediaPopView == null) {
            mMediaPopView = XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {

                    }
                })
                .asCustom(pop)
        }
        mMediaPopView?.show()
    }


    // Only the first item decides the path. A video uploads that item alone, with its millisecond
    // duration cut to whole seconds (4500 gives 4). Otherwise the whole list goes to uploadImg.
    override fun onResult(result: MutableList<LocalMedia>?) {
        result?.let {
            if (it.size > 0) {
                //只取了第一个
                val localMedia = it[0]
                if (MyMediaSelector.getInstance().isVideo(localMedia)) {
                    mPresenter.uploadVideo(localMedia.path,
                        MyMediaSelector.getInstance().getImagePath(localMedia),
                        (localMedia.duration / 1000L).toInt())
                } else {
                    mPresenter.uploadImg(it)
                }
            }
        }
    }

    override fun onCancel() {
    }

    override fun clickOther() {
        otherClick()
    }

    override fun imgDetail(url: String?) {
        // Opens the image viewer only for a non-null url, passing the url and a tag of 1.
        url?.let {
            val intent = Intent(this, GkImgDetailActivity::class.java)
            intent.putExtra("imgUrl", url)
            intent.putExtra("tag", 1)
            startActivity(intent)
        }
    }

    override fun videoDetail(url: String?) {
        url?.let {
            BaseVideoPlayerActivity.navigator(this, url, false)
        }
    }

    override fun functionClick(type: String) {
        // region stops playback, asks for the three location-related permissions and then opens
        // the map picker. region_clear asks for confirmation before clearing both the bar and
        // locationName. rich_chuliren hides the keyboard and opens the institution search for the
        // project, and rich_chuliren_clear resets upkeepUid only.
        when (type) {
            "region" -> {
                otherClick()
                checkAndRequestPermission(this, {
                    startAMapLocationActivityForResult(this, REQUEST_MAP)
                }, "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_NETWORK_STATE")
            }
            "region_clear" -> {
                XPopup.Builder(this).asConfirm("", "确定要删除吗？") {
                    rich_bar.setRegion("")
                    locationName = ""
                }.show()
            }
            "rich_chuliren" -> {
                otherClick()
                hideSoftInputFromWindow()
                GktyInstitutionSearchActivity.launch(this, mPresenter.projectUid, REQUEST_SELECT_CHULIREN)
            }
            "rich_chuliren_clear" -> {
                upkeepUid = ""
            }
            else -> {

            }
        }
    }

    override fun functionRichBarClick(type: String) {
        // Each button compares the editor's current count with its limit before stopping playback.
        // Voice then requests the recording and storage permissions, and photo opens the media
        // popup, which is gated on getImgCount alone. At the limit only a toast is shown.
        when (type) {
            "voice" -> {
                if (rich_layout.getVoiceCount() < maxVoiceCount) {
                    otherClick()
                    checkAndRequestPermission(this, {
                        doAudioRecord()
                    }, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                } else {
                    showToast("语音最多发布3条")

                }
            }
            "photo" -> {
                if (rich_layout.getImgCount() < maxImgCount) {
                    otherClick()
                    showMediaSelectPop()
                } else {
                    showToast("图片和视频最多发布9条")

                }
            }
        }
    }

    override fun funQuickReplyClick(bean: GktyOpQuickReplyResult) {
    }

    // Stops playback, releases the shared recorder, hides the keyboard and calls releaseDispose on
    // the presenter before the base teardown runs.
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        hideSoftInputFromWindow()
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
