/*
 * Shows one milestone, loaded by uid through the presenter, and lets a user whose milestone has
 * userType "1" change its title, manager, status, end time or description, or delete it. Each edit
 * builds a map holding only the changed field plus "uid" and passes it to updateMilestone together
 * with the locally patched bean. Title and description text come from CommonTxtInputActivity and
 * the manager from XmglTaskPrincipalActivity; onActivityResult tells them apart by request code.
 * Once the editMilestone or deleteMilestone callback runs, isRef is set, so leaving returns
 * RESULT_OK with "mustRefresh" and the caller can reload.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.LogUtils
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglMilestoneResult
import com.gk.app.xmgl.mvp.contract.XmglMilestoneDeatilContract
import com.gk.app.xmgl.mvp.presenter.XmglMilestoneDeatilPresenter
import com.gk.app.xmgl.ui.widget.BottomSheetPop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqSelectTimePop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

import io.rong.imkit.widget.AsyncImageView

/**
 * 里程碑详情
 */
class XmglMilestoneDeatilActivity : BaseMvpActivity<XmglMilestoneDeatilContract.IXmglMilestoneDeatilView, XmglMilestoneDeatilPresenter>(), XmglMilestoneDeatilContract.IXmglMilestoneDeatilView {
    /**
     * Latest milestone from getMilestoneDetail; null until then, so an edit made before loading
     * still sends its params map but no bean fields are patched.
     */
    var bean: XmglMilestoneResult? = null
    /**
     * Set by the edit and delete callbacks and never reset; onBackPressed reads it to decide
     * whether to report mustRefresh.
     */
    var isRef = false
    /**
     * Read from the extras and again in initData; while empty, nothing is loaded and delete does
     * nothing.
     */
    var uid = ""
    /**
     * Prefilled into the title editor and replaced by its returned value.
     */
    var milestoneTitle = ""
    private val REQUEST_EDIT_MILESTONE_TITLE = 10053
    /**
     * Nullable because it is copied from bean.milestoneDesc, which setData treats as possibly
     * null.
     */
    private var milestoneDesc: String? = ""
    private val REQUEST_EDIT_MILESTONE_DESC = 10052
    private val REQUEST_EDIT_MILESTONE_SELECT = 10054 // 编辑负责人
    var projectUid = ""

    private var managerUid = ""
    /**
     * Rebuilt each time the status sheet opens.
     */
    var statusList: ArrayList<String> = ArrayList()
    /**
     * Current status label, kept in step by setData and the status sheet, and handed to
     * BottomSheetPop with the list.
     */
    var status = ""
    private var time = ""

    override fun createPresenter() = XmglMilestoneDeatilPresenter()

    override fun getContentLayoutId() = R.layout.xmgl_activity_milestone_deatil

    /**
     * Missing keys fall back to empty strings; the fragment launcher may put null extras.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.run {
            uid = getString("uid") ?: ""
            projectUid = getString("projectUid") ?: ""
        }
    }

    /**
     * Turns a status label into the code sent to the server, the reverse of the when in setData:
     * "进行中" gives 1, "已完成" gives 2, and "未开始" or any other text gives 0.
     */
    private fun checkStatus(status: String): Int = when (status) {
        "进行中" -> 1
        "已完成" -> 2
        else -> 0
    }

    /**
     * Back goes through onBackPressed so the mustRefresh result is set before finishing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        }
        return false
    }

    override fun initView() {
        // Lets a long description scroll inside its TextView.
        findViewById<TextView>(R.id.tv_desc).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<AppCompatImageView>(R.id.iv_close).click {
            actionDebounceHandle {
                onBackPressed()
            }
        }
        findViewById<AppCompatTextView>(R.id.iv_right).click {
            actionDebounceHandle {
                // Deletion needs confirmation and a known uid; the result arrives through
                // deleteMilestone.
                showNewSingleCancelMessageDialog("确定要删除当前里程碑吗？", "确认", "取消") {
                    if (uid.isNotEmpty()) {
                        mPresenter.deleteMilestone(uid)
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tv_milestone_title).click {
            actionDebounceHandle {
                // The current title is prefilled; the text returns under
                // REQUEST_EDIT_MILESTONE_TITLE.
                CommonTxtInputActivity.navigator(this, "标题", "请输入里程碑标题", 100, milestoneTitle, REQUEST_EDIT_MILESTONE_TITLE)
            }
        }
        findViewById<LinearLayout>(R.id.ll_user).click { actionDebounceHandle {
            // The picked person returns under REQUEST_EDIT_MILESTONE_SELECT with userName,
            // portraitUrl and userUid extras.
            XmglTaskPrincipalActivity.lunch(this, projectUid, "选择人员", REQUEST_EDIT_MILESTONE_SELECT)
        }
        }
        findViewById<LinearLayout>(R.id.ll_status).click {
            actionDebounceHandle {
                // Clearing first keeps repeated openings from adding the three labels again.
                if (statusList.isNotEmpty()) {
                    statusList.clear()
                }

                statusList.add("未开始")
                statusList.add("进行中")
                statusList.add("已完成")
                // The label and status change at once, before the server replies; the badge
                // colours only change when setData redraws. Choosing "进行中" sends status 1.
                val pop = BottomSheetPop(this@XmglMilestoneDeatilActivity, "里程碑状态", statusList, status, {
                    LogUtils.e("eeeee$it")
                    findViewById<TextView>(R.id.tv_status_tv).text = it
                    status = it
                    val param = HashMap<String, Any>()
                    param["status"] = checkStatus(it)
                    param["uid"] = uid
                    bean?.status = checkStatus(it)
                    mPresenter.updateMilestone(param, bean)
                })
                CommonPopUtil.showCommonBottomPop(this@XmglMilestoneDeatilActivity, pop)
            }
        }
        findViewById<LinearLayout>(R.id.ll_end_time).click {
            actionDebounceHandle {
                // Hour and minute are zero-padded, month and day are not: month 3, day 7, hour 9,
                // minute 5 shows ".../3/7 09:05". That shown text, trimmed, is what gets sent as
                // endTime.
                val pop = XPopup.Builder(this@XmglMilestoneDeatilActivity)
                        .asCustom(GksqSelectTimePop(this@XmglMilestoneDeatilActivity, { timeString, year, month, day, hour, minute ->
                            val minute1 = if (minute < 10) "0$minute" else minute.toString()
                            val hour1 = if (hour < 10) "0$hour" else hour.toString()
                            findViewById<TextView>(R.id.tv_end_time).text = "$year/$month/$day $hour1:$minute1"
                            var param = HashMap<String, Any>()
                            param["endTime"] = findViewById<TextView>(R.id.tv_end_time).text.toString().trim()
                            param["uid"] = uid
                            bean?.endTime = findViewById<TextView>(R.id.tv_end_time).text.toString().trim()
                            mPresenter.updateMilestone(param, bean)
                        }))
                pop.show()
            }
        }
        findViewById<TextView>(R.id.iv_edit).click { actionDebounceHandle {
            // The current description, which may be null, is prefilled; the text returns under
            // REQUEST_EDIT_MILESTONE_DESC.
            CommonTxtInputActivity.navigator(this, "描述", "请输入里程碑描述", 5000, milestoneDesc, REQUEST_EDIT_MILESTONE_DESC)
        } }
    }

    override fun initData() {
        // Taken again from the intent, with the same empty fallback as getBundleExtras.
        uid = intent.getStringExtra("uid") ?: ""
        if (uid.isNotEmpty())
            mPresenter.getMilestone(uid)

    }

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = false

    /**
     * Keeps the bean for later edits, then draws it.
     */
    override fun getMilestoneDetail(bean: XmglMilestoneResult) {
        this.bean= bean
        setData(bean)
    }

    /**
     * Redraws the whole screen from a bean and refreshes the cached title, description and status
     * that the editors use. A status other than 0, 1 or 2 leaves the previous label, colours and
     * status value in place.
     */
    private fun setData(bean: XmglMilestoneResult) {
        findViewById<TextView>(R.id.tv_milestone_title).text = bean.name
        milestoneTitle = bean.name

        findViewById<AsyncImageView>(R.id.ai_milestone_user_head).setAvatar(bean.managerPortraitUrl, R.drawable.xmgl_project_member_default_head)
        findViewById<TextView>(R.id.tv_milestone_username).text = bean.managerName

        when (bean.status) {
            0 -> {
                findViewById<TextView>(R.id.tv_status_tv).text = "未开始"
                status = "未开始"
                findViewById<TextView>(R.id.tv_status_tv).setBackgroundResource(R.drawable.xmgl_4corner_ffe9ecf0)
                findViewById<TextView>(R.id.tv_status_tv).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
            }
            1 -> {
                findViewById<TextView>(R.id.tv_status_tv).text = "进行中"
                status = "进行中"
                findViewById<TextView>(R.id.tv_status_tv).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
                findViewById<TextView>(R.id.tv_status_tv).background = ContextCompat.getDrawable(this, R.drawable.xmgl_bg_4corner_1a4f77fa)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_status_tv).text = "已完成"
                status = "已完成"
                findViewById<TextView>(R.id.tv_status_tv).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF59B982))
                findViewById<TextView>(R.id.tv_status_tv).background = ContextCompat.getDrawable(this, R.drawable.xmgl_bg_4corner_1a59b982)
            }
        }
        findViewById<TextView>(R.id.tv_end_time).text = bean.endTime

        // An empty description shows a placeholder, but milestoneDesc keeps the raw value so the
        // editor does not open with the placeholder text.
        if (!bean.milestoneDesc.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_desc).text = bean.milestoneDesc
        } else {
            findViewById<TextView>(R.id.tv_desc).text = "暂无数据"
        }
        milestoneDesc = bean.milestoneDesc


        // Only userType "1" may edit. Otherwise the rows from initView stay but are made
        // non-clickable, and the delete and description-edit buttons are hidden.
        if (bean.userType == "1") {
            findViewById<AppCompatTextView>(R.id.iv_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_milestone_title).isClickable = true
            findViewById<LinearLayout>(R.id.ll_user).isClickable = true
            findViewById<LinearLayout>(R.id.ll_status).isClickable = true
            findViewById<LinearLayout>(R.id.ll_end_time).isClickable = true
            findViewById<TextView>(R.id.iv_edit).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.iv_right).visibility = View.GONE
            findViewById<TextView>(R.id.tv_milestone_title).isClickable = false
            findViewById<LinearLayout>(R.id.ll_user).isClickable = false
            findViewById<LinearLayout>(R.id.ll_status).isClickable = false
            findViewById<LinearLayout>(R.id.ll_end_time).isClickable = false
            findViewById<TextView>(R.id.iv_edit).visibility = View.GONE
        }


    }

    /**
     * Marks the caller as needing a refresh; onBackPressed then returns RESULT_OK with mustRefresh
     * and finishes.
     */
    override fun deleteMilestone() {
        if (!isRef) {
            isRef = true
        }
        onBackPressed()
    }

    /**
     * A null bean is ignored. For a non-null bean the result is set here already, so it holds
     * however the screen is later closed.
     */
    override fun editMilestone(bean: XmglMilestoneResult?) {
        bean?.run {
            setData(this)
            if (!isRef) {
                isRef = true
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("mustRefresh", isRef))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor or picker, or one returning no Intent, changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDIT_MILESTONE_TITLE) {
                // A missing value becomes an empty title and is still sent.
                milestoneTitle = data.getStringExtra("value") ?: ""
                var params = HashMap<String, Any>()
                params["name"] = milestoneTitle
                params["uid"] = uid
                bean?.name = milestoneTitle
                mPresenter.updateMilestone(params, bean)
            } else if (requestCode == REQUEST_EDIT_MILESTONE_DESC) {
                milestoneDesc = data.getStringExtra("value") ?: ""
                val params = HashMap<String, Any>()
                // milestoneDesc was just assigned a non-null string, so !! cannot throw here.
                params["milestoneDesc"] = milestoneDesc!!
                params["uid"] = uid
                bean?.milestoneDesc = milestoneDesc!!
                mPresenter.updateMilestone(params, bean)
            } else if (requestCode == REQUEST_EDIT_MILESTONE_SELECT) {
                    var username = data.getStringExtra("userName")?:""
                    // The portrait is overwritten only when the picker returns one. The name and
                    // portrait go only into the bean, while the request carries managerUid.
                    var head = data.getStringExtra("portraitUrl")
                    managerUid = data.getStringExtra("userUid")?:""
                    bean?.managerUid = managerUid
                    bean?.managerName = username
                    if (head!=null){
                        bean?.managerPortraitUrl = head
                    }
                val params = HashMap<String, Any>()
                params["managerUid"] = managerUid
                params["uid"] = uid
                mPresenter.updateMilestone(params, bean)
            }
        }
    }

    /**
     * Once anything changed, the screen finishes with RESULT_OK and mustRefresh=true instead of
     * the default back handling.
     */
    override fun onBackPressed() {
        if (isRef) {
            setResult(Activity.RESULT_OK, Intent().putExtra("mustRefresh", true))
            finish()
        } else {
            super.onBackPressed()
        }
    }



    companion object {
        /**
         * The arguments come as projectUid then uid, the opposite order to the extras; the result
         * goes to the given activity.
         */
        fun lunch(activity: Activity,projectUid:String, uid: String, code: Int) {
            val intent = Intent(activity, XmglMilestoneDeatilActivity::class.java)
                    .putExtra("uid", uid)
                    .putExtra("projectUid", projectUid)

            activity.startActivityForResult(intent, code)

        }

        /**
         * Same extras as the activity variant, but the result is delivered to the fragment's
         * onActivityResult; null uid or projectUid arrive as empty strings through
         * getBundleExtras.
         */
        fun lunch(context: Context, fragment: Fragment, projectUid: String? ,uid: String?, requestCode: Int) {
            val intent = Intent(context, XmglMilestoneDeatilActivity::class.java)
                    .putExtra("uid", uid)
                    .putExtra("projectUid", projectUid)

            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
