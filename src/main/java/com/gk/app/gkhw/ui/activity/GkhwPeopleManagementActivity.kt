/*
 * Manages the two staff lists of one meeting, the conference group and the verification group,
 * plus a badge for pending admission audits. initData asks the presenter for the people lists and
 * the admission count, and the presenter answers through updatePeopleListInfo and countData.
 * Adding people goes through the contact picker under a request code. onActivityResult turns the
 * picked contacts into submission objects for addPeopleInfo, and addSuccess reloads the lists. The
 * shared hasUpdate flag, set by those reloads, makes both closing paths return RESULT_OK with the
 * meeting id.
 */
package com.gk.app.gkhw.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.common.Const
import cn.rongcloud.common.router.From
import cn.rongcloud.contact.UserDetailActivity
import cn.rongcloud.rce.kit.agk.util.resultUncheckPeopleListInfo
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.kit.agk.util.userUnCheckableIds
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.EntranceType
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwManagerBean
import com.gk.app.gkhw.bean.GkhwPeopleManageBean
import com.gk.app.gkhw.bean.VerificationGroup
import com.gk.app.gkhw.bean.VerificationPersonAddVoBean
import com.gk.app.gkhw.mvp.contract.GkhwPeopleManagementContract
import com.gk.app.gkhw.mvp.presenter.GkhwPeopleManagementPresenter
import com.gk.app.gkhw.ui.adapter.GkhwPeopleManagementAdapter
import com.gk.app.gkhw.ui.adapter.GkhwPeopleManagerAdapter
import com.gk.app.gkhw.ui.widget.PeopleManageRemovePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.rong.imkit.agk.bean.GkfwtcContactUserBean

class GkhwPeopleManagementActivity :
    BaseMvpActivity<GkhwPeopleManagementContract.IGkhwPeopleManagementView, GkhwPeopleManagementPresenter>(),
    GkhwPeopleManagementContract.IGkhwPeopleManagementView, View.OnClickListener {
    /**
     * Request codes tie picker and child-screen results back to onActivityResult. The string codes
     * fill the status and type fields of submitted people: conference staff go out as status "1",
     * type "2", and verification staff as status "0", type "1".
     */
    companion object {
        const val REQUEST_ADD_CONFERENCE_STAFF = 1001
        const val REQUEST_ADD_VERIFICATION = 1002
        const val REQUEST_ADD_JOB = 1003
        const val CONFERENCE_STAFF = "2"
        const val DOCUMENT_NONE = "0"
        const val DOCUMENT_HAVE = "1"
    }

    /**
     * Assigned in initData. updatePeopleListInfo uses it, so people data must not be delivered to
     * this view before initData has run.
     */
    private lateinit var mVerificationAdapter: GkhwPeopleManagementAdapter

    /**
     * Created on first use with an empty list; updatePeopleListInfo replaces its contents
     * wholesale through setNewInstance.
     */
    private val mConferenceStaffAdapter: GkhwPeopleManagerAdapter by lazy {
        GkhwPeopleManagerAdapter(mutableListOf())
    }

    /**
     * 标记是否有数据发生变化
     */
    private var hasUpdate: Boolean = false

    /**
     *
     * 已选的核销人员信息
     */
    private var selectedVerificationInfos: ArrayList<GkfwtcContactUserBean> = ArrayList()

    /**
     * 已选的会务人员信息
     */
    private var selectedConferenceInfos: ArrayList<GkfwtcContactUserBean> = ArrayList()

    private var conventionInfoId: String = ""
    private var statusDesc: String = ""
    private var entrance: String = ""

    override fun getBundleExtras(extras: Bundle?) {
        // Calling toString on a null result yields the text "null", so a missing key or null
        // Bundle leaves "null" here, not an empty string.
        conventionInfoId = extras?.getString("conventionInfoId").toString()
        statusDesc = extras?.getString("meetingStatusDesc").toString()
        entrance = extras?.getString("entrance").toString()
        LogUtils.d("conventionInfoId:$conventionInfoId")
        LogUtils.d("statusDesc:$statusDesc")
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): GkhwPeopleManagementPresenter {
        return GkhwPeopleManagementPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_activity_people_management
    }

    override fun initView() {
        // For the three finished-state status texts, both add buttons are hidden, so no picker can
        // be opened for such a meeting.
        when (statusDesc) {
            "已取消", "已完成", "已过期" -> {
                findViewById<TextView>(R.id.tv_add_conference_staff).visibility = View.GONE
                findViewById<TextView>(R.id.tv_add_cancel_after_verification).visibility = View.GONE
            }
        }
        // The entrance row is hidden by default in the layout and only shown for the OPEN entrance
        // type; its click listener is registered either way.
        if (entrance == EntranceType.OPEN){
            findViewById<RelativeLayout>(R.id.rl_entrance).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_conference_staff).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_cancel_after_verification).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_sign_in).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_initiation).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_entrance).setOnClickListener(this)
    }

    override fun initData() {
        // The people list is requested whatever conventionInfoId holds; only the admission count
        // is guarded, with a toast on an empty id.
        mPresenter.getPeopleInfo(conventionInfoId)
        if (!TextUtils.isEmpty(conventionInfoId)) {
            mPresenter.countAdmission(conventionInfoId)
        } else {
            MyToastUtil.show("数据异常")
        }
        mVerificationAdapter = GkhwPeopleManagementAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_conference_staff).adapter = mConferenceStaffAdapter
        findViewById<RecyclerView>(R.id.rv_conference_staff).layoutManager =
            LinearLayoutManager(this)
        // Only these four child views raise the child-click callback below; taps elsewhere on a
        // row do nothing.
        mConferenceStaffAdapter.addChildClickViewIds(
            R.id.iv_phone
            , R.id.iv_msg
            , R.id.iv_edit
            , R.id.iv_delete
        )
        mConferenceStaffAdapter.setOnItemChildClickListener { adapter, childView, position ->
            val verificationGroup = mConferenceStaffAdapter.data[position]
            when (childView.id) {
                R.id.iv_phone -> {
                    GkUtils.doCallAidl(this, verificationGroup.phoneNum)
                }

                R.id.iv_msg -> {
                    val userDetailActivityIntent =
                        Intent(this, UserDetailActivity::class.java)
                    userDetailActivityIntent.putExtra(Const.USER_ID, verificationGroup.rceId)
                    startActivity(userDetailActivityIntent)
                }

                R.id.iv_edit -> {
                    // Copies the row into the bean handed to the edit screen, passing the server
                    // id as well as the rceId.
                    val bean = GkhwManagerBean(
                        verificationGroup.name,
                        verificationGroup.phoneNum,
                        verificationGroup.gkNumber,
                        verificationGroup.position,
                        verificationGroup.rceId,
                        verificationGroup.id,
                    )
                    GkhwPeopleEditActivity.launchForResult(this@GkhwPeopleManagementActivity, bean,false)
                }

                R.id.iv_delete -> {
                    // Deletion runs only after the user confirms the dialog; cancelling sends
                    // nothing to the presenter.
                    XPopup.Builder(this).asConfirm(
                        getString(R.string.gkhw_reminder),
                        "确定要删除会务组人员吗？"
                    ) {
                        mPresenter.deletePeopleInfo(verificationGroup.id, verificationGroup.rceId)
                    }.show()
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_cancel_after_verification).adapter =
            mVerificationAdapter
        // A tap on a verification entry always asks to delete it; the confirmation pop calls the
        // same presenter delete as the conference list.
        mVerificationAdapter.setOnItemClickListener { verificationBean ->
            val pop = PeopleManageRemovePop(
                this,
                "提示",
                "确定要删除核销人员吗？"
            ) {
                mPresenter.deletePeopleInfo(
                    verificationBean.id,
                    verificationBean.rceId
                )
            }
            CommonPopUtil.showCommonCenterPop(this, pop)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so hasUpdate and the lists stay as they were.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_ADD_CONFERENCE_STAFF -> {
                    val addConferenceStaffResult =
                        data?.getSerializableExtra("selectedInfos") ?: return
                    // The local selection is replaced, not merged, by the picker's list, and that
                    // whole list is submitted.
                    selectedConferenceInfos.clear()
                    @Suppress("UNCHECKED_CAST")
                    selectedConferenceInfos.addAll(addConferenceStaffResult as java.util.ArrayList<GkfwtcContactUserBean>)
                    mPresenter.addPeopleInfo(
                        conventionInfoId,
                        resultPeopleListInfo(selectedConferenceInfos, DOCUMENT_HAVE, CONFERENCE_STAFF)
                    )
                }

                REQUEST_ADD_VERIFICATION -> {
                    val addConferenceStaffResult =
                        data?.getSerializableExtra("selectedInfos") ?: return
                    selectedVerificationInfos.clear()
                    @Suppress("UNCHECKED_CAST")
                    selectedVerificationInfos.addAll(addConferenceStaffResult as java.util.ArrayList<GkfwtcContactUserBean>)
                    mPresenter.addPeopleInfo(
                        conventionInfoId,
                        resultPeopleListInfo(selectedVerificationInfos, DOCUMENT_NONE, DOCUMENT_HAVE)
                    )
                }

                REQUEST_ADD_JOB -> {
                    // A RESULT_OK from this request marks the data changed and reloads both lists
                    // directly, with no submission.
                    hasUpdate = true
                    mPresenter.getPeopleInfo(conventionInfoId)
                }
            }
        }
    }

    override fun updatePeopleListInfo(gkhwPeopleManageBean: GkhwPeopleManageBean?) {
        // isNullOrEmpty() == false holds only for a non-null, non-empty list; a null bean or a
        // null or empty group takes the else branch and empties both the adapter and the matching
        // selection.
        if (gkhwPeopleManageBean?.meetingGroup?.isNullOrEmpty() == false) {
            mConferenceStaffAdapter.setNewInstance(gkhwPeopleManageBean?.meetingGroup?.toMutableList())
            selectedConferenceInfos.clear()
            // Rebuilds the picker selection from server data after clearing it, so the next picker
            // opens with what the server holds.
            gkhwPeopleManageBean?.meetingGroup?.let {
                resultExistPeopleListInfo(it, selectedConferenceInfos)
            }
        } else {
            selectedConferenceInfos.clear()
            mConferenceStaffAdapter.setNewInstance(mutableListOf())
        }
        if (gkhwPeopleManageBean?.verificationGroup?.isNullOrEmpty() == false) {
            mVerificationAdapter.fillList(gkhwPeopleManageBean?.verificationGroup)
            selectedVerificationInfos.clear()
            gkhwPeopleManageBean?.verificationGroup?.let {
                resultExistPeopleListInfo(
                    it,
                    selectedVerificationInfos
                )
            }
        } else {
            selectedVerificationInfos.clear()
            mVerificationAdapter.clearList()
        }
    }

    /**
     * 成功回调
     */
    override fun addSuccess() {
        hasUpdate = true
        mPresenter.getPeopleInfo(conventionInfoId)
    }

    override fun countData(data: GkhwAdmissionCountBean) {
        // Null and zero both hide the badge; for example a count of 5 shows the badge with the
        // text "5".
        if (data.waitAuditCount == null || data.waitAuditCount == 0) {
            findViewById<TextView>(R.id.tv_notify_size).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_notify_size).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_notify_size).text = data.waitAuditCount.toString()
        }
    }

    /**
     * 监听返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Sets the result before super handles the key, so the caller sees RESULT_OK when back
        // finishes the activity; without hasUpdate no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasUpdate) {
            setResult(RESULT_OK, Intent().putExtra("conventionId", conventionInfoId))
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close -> {
                // Same result rule as the back key, applied before finish.
                if (hasUpdate) {
                    setResult(RESULT_OK, Intent().putExtra("conventionId", conventionInfoId))
                }
                finish()
            }
            //添加会务人员
            R.id.tv_add_conference_staff -> {
                // The list being edited goes first and the other group second; the verification
                // branch swaps the order.
                val uncheckUserList = resultUncheckPeopleListInfo(
                    selectedConferenceInfos,
                    selectedVerificationInfos
                )
                val uncheckUserIds = userUnCheckableIds(
                    resultUncheckPeopleListInfo(
                        selectedConferenceInfos,
                        selectedVerificationInfos
                    )
                )
                // The picker result returns to onActivityResult under
                // REQUEST_ADD_CONFERENCE_STAFF.
                selectUserFromContact(
                    this, REQUEST_ADD_CONFERENCE_STAFF, uncheckUserList, null,
                    uncheckUserIds, 3000, 0,
                    "", From.PIN_ADD_MEMBER_SELECT.from
                )
            }
            //添加核销人员
            R.id.tv_add_cancel_after_verification -> {
                val uncheckUserList = resultUncheckPeopleListInfo(
                    selectedVerificationInfos,
                    selectedConferenceInfos
                )
                val uncheckUserIds = userUnCheckableIds(
                    resultUncheckPeopleListInfo(
                        selectedVerificationInfos,
                        selectedConferenceInfos
                    )
                )
                // The picker result returns to onActivityResult under REQUEST_ADD_VERIFICATION.
                selectUserFromContact(
                    this, REQUEST_ADD_VERIFICATION, uncheckUserList, null,
                    uncheckUserIds, 3000, 0,
                    "", From.PIN_ADD_MEMBER_SELECT.from
                )
            }
            //发起入会确认
            R.id.rl_initiation -> {
                // The three detail screens each get only the meeting id, under the key
                // "CONVENTION_ID", and open through the router path.
                val bundle = Bundle().apply {
                    putString("CONVENTION_ID", conventionInfoId)
                }
                SkipRouterUtil.skip("/gkhw/admission_detail", bundle)
            }
            //发起签到
            R.id.rl_sign_in -> {
                val bundle = Bundle().apply {
                    putString("CONVENTION_ID", conventionInfoId)
                }
                SkipRouterUtil.skip("/gkhw/sign_detail", bundle)
            }
            R.id.rl_entrance -> {
                val bundle = Bundle().apply {
                    putString("CONVENTION_ID", conventionInfoId)
                }
                SkipRouterUtil.skip("/gkhw/entrance_detail", bundle)
            }
        }
    }



    /**
     * 已选的用户信息转换为向服务器提交的数据格式
     */
    fun resultPeopleListInfo(
        list: ArrayList<GkfwtcContactUserBean>,
        documentStatus: String, type: String
    ): List<VerificationPersonAddVoBean> {
        // Builds one object for each contact, in input order; the same documentStatus and type go
        // on every entry, and an empty input gives an empty list.
        val resultList: MutableList<VerificationPersonAddVoBean> = mutableListOf()
        for (i in list) {
            val rceUserId = i.rceUserId
            val nickname = i.nickname
            val phoneNumber = i.phoneNumber
            val gkNumber = i.gkNumber
            resultList.add(
                VerificationPersonAddVoBean(
                    documentStatus, rceUserId, nickname, phoneNumber,type,gkNumber
                )
            )
        }
        // Returns a read-only copy, so later edits to resultList cannot reach the caller.
        return resultList.toList()
    }


    /**
     * 服务器返回的数据转换为自定义通讯录控件需要的格式
     */
    fun resultExistPeopleListInfo(
        list: List<VerificationGroup>,
        resultList: ArrayList<GkfwtcContactUserBean>
    ) {
        // Appends to resultList without clearing it, so callers clear first; entries with a null
        // rceId are skipped, and only name, phone and rceId are carried over.
        list.forEach { user ->
            if (user.rceId != null) {
                val gkfwtcContactUserBean = GkfwtcContactUserBean()
                gkfwtcContactUserBean.apply {
                    nickname = user.name
                    phoneNumber = user.phoneNum
                    rceUserId = user.rceId
                }
                resultList.add(gkfwtcContactUserBean)
            }
        }
    }

    override fun onDestroy() {
        // Presenter cleanup runs before the base class tears down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

}
