/*
 * Screen for filing a new progress report on a task (type 1) or editing or deleting an existing
 * one (type 2). The work date comes from a year-month-day popup. The progress text and risk
 * description come from a separate text-input screen whose result returns through
 * onActivityResult, and the risk type comes from a bottom sheet built from the list the presenter
 * hands to getRiskType. On confirm, the values are read back from the text views, validated and
 * sent to the presenter as a map; each success callback sets RESULT_OK and finishes.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProgressListData
import com.gk.app.xmgl.bean.XmglRiskTypeResult
import com.gk.app.xmgl.mvp.contract.XmglReportProgressContract
import com.gk.app.xmgl.mvp.presenter.XmglReportProgressPresenter
import com.gk.app.xmgl.ui.widget.BottomSheetPop
import com.gk.app.xmgl.ui.widget.XmglYdmDatePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

/**
 * 上报项目进度
 */
class XmglReportProgressActivity :
    BaseMvpActivity<XmglReportProgressContract.IXmglReportProgressView, XmglReportProgressPresenter>(),
    XmglReportProgressContract.IXmglReportProgressView {
    override fun createPresenter(): XmglReportProgressPresenter {
        return XmglReportProgressPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_report_progress
    }

    /**
     * Reads the key progressUid, while both launch helpers store the id under uid; initData reads
     * uid for type 2 and also reassigns type and taskUid from the intent.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            type = it.getInt("type")
            taskUid = it.getString("taskUid") ?: ""
            progressUid = it.getString("progressUid") ?: ""
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {

    }

    override fun getTitleId(): Int {
        return 0
    }

    private var type = 0
    /**
     * Labels shown in the risk bottom sheet: one per entry of rickTypeList in the same order, plus
     * a trailing 暂无风险 that has no entry there.
     */
    private val rickTypeStringList = ArrayList<String>()
    private val rickTypeList = ArrayList<XmglRiskTypeResult>()
    private var rickType: String = ""
    private var rickTypeId: String = ""
    private var taskUid = ""
    private var progressUid = ""

    // 任务进度 输入框 返回值
    private var taskProgress = ""
    private val REQUEST_EDIT_TASK_PROGRESS = 10050

    // 风险描述 输入框 返回值
    private var desc = ""
    private val REQUEST_EDIT_DESC = 10051

    // 工作日期
    var timeSt = ""
    companion object {
        // 首次上报传1  编辑更新传2
        fun lunch(
            activity: Activity,
            type: Int,
            taskUid: String?,
            uid: String?,
            code: Int
        ) {
            // The progress id goes under the extra uid. The caller gets the outcome in its own
            // onActivityResult with the code passed here.
            val intent = Intent(activity, XmglReportProgressActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("taskUid", taskUid)
            intent.putExtra("uid", uid)
            activity.startActivityForResult(intent, code)
        }
        fun launch(
            activity: Activity,
            fragment: Fragment,
            type: Int,
            taskUid: String?,
            uid: String?,
            requestCode: Int
        ) {
            // Same extras as lunch, but the result is delivered to the fragment's onActivityResult
            // instead of the activity's.
            val intent = Intent(activity, XmglReportProgressActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("taskUid", taskUid)
            intent.putExtra("uid", uid)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun initData() {
        // 首次上报传1  编辑更新传2
        type = intent.getIntExtra("type", 0)
        taskUid = intent.getStringExtra("taskUid") ?: ""
        // Any type other than 1 or 2 keeps the layout's default title and buttons, and confirm
        // then sends nothing.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "上报进度"
            findViewById<AppCompatTextView>(R.id.iv_right).text = "确定"
            findViewById<RelativeLayout>(R.id.delete_rl).visibility = View.GONE
        } else if (type == 2) {
            progressUid = intent.getStringExtra("uid") ?: ""
            findViewById<TextView>(R.id.tv_title).text = "更新进度"
            findViewById<AppCompatTextView>(R.id.iv_right).text = "更新"
            findViewById<RelativeLayout>(R.id.delete_rl).visibility = View.VISIBLE
        }
        // 选择工作时间
        val llWorkTime = findViewById<ConstraintLayout>(R.id.ll_work_time)
        llWorkTime.click {
            actionDebounceHandle {
                // 弹出弹框
                showDateChangePopS(this@XmglReportProgressActivity, timeSt)
            }
        }
        // 任务进展
        val llWorkProgress = findViewById<ConstraintLayout>(R.id.ll_work_progress)
        llWorkProgress.click {
            actionDebounceHandle {
                CommonTxtInputActivity.navigator(
                    this@XmglReportProgressActivity, "任务进展", "请输入任务进展",
                    100, taskProgress, REQUEST_EDIT_TASK_PROGRESS
                )
            }
        }
        // 风险类型
        val llRisKType = findViewById<ConstraintLayout>(R.id.ll_risk_type)
        llRisKType.click {
            actionDebounceHandle {
                CommonPopUtil.showCommonBottomPop(
                    this@XmglReportProgressActivity, BottomSheetPop(
                        this@XmglReportProgressActivity,
                        "风险类型",
                        rickTypeStringList, rickType
                    )
                    { result ->
                        LogUtils.e("eeeee$result")
                        // 回显示
                        findViewById<TextView>(R.id.tv_risk_type).text = result
                        rickType = result
                        // Only the text view is cleared; the desc field keeps its old value and
                        // still prefills the input screen, though submit drops the description for
                        // this choice.
                        if (rickType == "暂无风险") {
                            findViewById<TextView>(R.id.risk_type_desc).text = ""
                        }
                    })

            }
        }
        // 风险描述
        val llRisKTypeDesc = findViewById<ConstraintLayout>(R.id.ll_risk_type_desc)
        llRisKTypeDesc.click {
            actionDebounceHandle {
                CommonTxtInputActivity.navigator(
                    this@XmglReportProgressActivity, "风险描述", "请输入风险描述",
                    100, desc, REQUEST_EDIT_DESC
                )
            }
        }

        val ivBack = findViewById<AppCompatImageView>(R.id.iv_close)
        ivBack.click {
            actionDebounceHandle {
                onBackPressed()
            }
        }
        val tvDelete = findViewById<TextView>(R.id.tv_delete)
        tvDelete.click {
            actionDebounceHandle {
                showNewSingleCancelMessageDialog(
                    "确定要删除当前任务进度吗？",
                    "确认",
                    "取消", {
                        // progressUid is filled only in type 2; in type 1 the delete row is hidden
                        // and this stays empty, so nothing is called.
                        if (progressUid.isNotEmpty()) {
                            mPresenter.deleteProgress(progressUid)
                        }
                    }
                )
            }
        }
        val ivRight = findViewById<AppCompatTextView>(R.id.iv_right)
        ivRight.click {
            actionDebounceHandle {
                // Checks run in order date, progress, risk description, and the first failure
                // shows a toast and stops the submit.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_work_time).text.toString().trim())) {
                    ToastUtils.showShort("请选择工作日期")
                    return@actionDebounceHandle
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_work_progress_tv).text.toString().trim())) {
                    ToastUtils.showShort("请填写任务进度")
                    return@actionDebounceHandle
                }
                // Local desc shadows the field and is taken from the displayed text, not from the
                // input screen's stored result.
                var desc = findViewById<TextView>(R.id.risk_type_desc).text.toString().trim()
                val riskType = findViewById<TextView>(R.id.tv_risk_type).text.toString().trim()
                // With no risk type or 暂无风险, riskDesc is sent as an empty string even if text is
                // shown; any other type with a blank description stops with a toast.
                if (TextUtils.isEmpty(riskType) || "暂无风险" == riskType) {
                    desc = ""
                } else if (TextUtils.isEmpty(desc)) {
                    ToastUtils.showShort("请填写风险描述")
                    return@actionDebounceHandle
                }
                val params = HashMap<String, Any>()
                // The chosen label is matched against item, and the last match wins. 暂无风险 matches
                // nothing, so rickTypeId keeps its previous value, which starts empty. When the
                // list is empty, the risk key is left out of the map.
                if (rickTypeList.isNotEmpty()) {
                    for (bean in rickTypeList) {
                        if (bean.item == rickType) {
                            rickTypeId = bean.value1
                        }
                    }
                    params["risk"] = rickTypeId
                }
                params["reportDate"] = findViewById<TextView>(R.id.tv_work_time).text.toString().trim()
                params["content"] = findViewById<TextView>(R.id.tv_work_progress_tv).text.toString().trim()
                params["riskDesc"] = desc
                if (type == 1) {
                    params["taskUid"] = taskUid
                    mPresenter.setReportProgress(params)
                } else if (type == 2) {
                    params["uid"] = progressUid
                    mPresenter.updateReportProgress(params)
                }
            }
        }
        // Risk types load on every open. In type 2 the existing entry arrives later through
        // getProgressDetail, which fills the form by way of setData.
        mPresenter.getRiskType()
        if (type == 2) {
            mPresenter.getProgressDetail(progressUid)
        }
    }

    /**
     * 设置数据
     */
    private fun setData(bean: XmglProgressListData) {
        findViewById<TextView>(R.id.tv_work_time).text = bean.reportDate
        findViewById<TextView>(R.id.tv_work_progress_tv).text = bean.content
        taskProgress = bean.content
        // Stores the display name, not an id, so the lookup at submit finds the id only if
        // riskCName equals one of the items.
        rickType = bean.riskCName
        // 风险类型
        findViewById<TextView>(R.id.tv_risk_type).text = bean.riskCName
        desc = bean.riskDesc
        findViewById<TextView>(R.id.risk_type_desc).text = bean.riskDesc
        // 工作日期
        timeSt = bean.reportDate
    }

    /**
     * 风险类型
     */
    override fun getRiskType(bean: ArrayList<XmglRiskTypeResult>) {
        // Appends without clearing, so a second delivery would duplicate the labels. 暂无风险 is added
        // only when the result is non-empty, so an empty result leaves the bottom sheet with no
        // choices.
        rickTypeList.addAll(bean)
        if (rickTypeList.isNotEmpty()) {
            for (temp in rickTypeList) {
                // 风险类型
                rickTypeStringList.add(temp.item)
            }
            // 末尾追加一个暂无风险
            rickTypeStringList.add("暂无风险")
        }
    }

    /**
     * 删除成功
     */
    override fun deleteSuccess() {
        MyToastUtil.show("删除成功")
        val rlData = Intent()
        // The empty Intent carries no data; the caller learns only that the request code finished
        // with RESULT_OK.
        setResult(Activity.RESULT_OK, rlData)
        finish()
    }

    /**
     * 添加成功
     */
    override fun addSuccess() {
        MyToastUtil.show("上报成功")
        val rlData = Intent()
        setResult(Activity.RESULT_OK, rlData)
        finish()
    }

    /**
     * 更新进度
     */
    override fun updateProgress() {
        MyToastUtil.show("编辑成功")
        val rlData = Intent()
        setResult(Activity.RESULT_OK, rlData)
        finish()
    }

    /**
     * 进度详情
     */
    override fun getProgressDetail(bean: XmglProgressListData) {
        setData(bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled input screen or a null data Intent leaves the field and the text view
        // unchanged; a missing value extra becomes an empty string.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDIT_TASK_PROGRESS) {
                taskProgress = data.getStringExtra("value") ?: ""
                findViewById<TextView>(R.id.tv_work_progress_tv).text = taskProgress
            } else if (requestCode == REQUEST_EDIT_DESC) {
                desc = data.getStringExtra("value") ?: ""
                findViewById<TextView>(R.id.risk_type_desc).text = desc
            }
        }
    }

    /**
     * 弹窗工作时间
     */
    private fun showDateChangePopS(mContext: Context, timeSt: String) {
        var y = -1
        var m = -1
        var d = -1
        // Expects ten characters with the year at 0–3, the month at 5–6 and the day at 8–9; the
        // separators are not checked. A year that fails to parse leaves y at -1 and sets m to -1.
        // A bad month also ends with m at -1. A bad day is caught on its own, so only d stays -1.
        if (!TextUtils.isEmpty(timeSt) && timeSt.length == 10) {
            val result1 = timeSt
            try {
                val temp = result1.substring(0, 4)
                y = temp.toInt()
                val temp2 = result1.substring(5, 7)
                m = temp2.toInt()
                try {
                    val temp3 = result1.substring(8, 10)
                    d = temp3.toInt()
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                m = -1
            }
        }
        // The callback builds year/month/day with the month and day padded to two digits and the
        // year unpadded: selectM 3 and selectD 12 give "<year>/03/12".
        val xmglYdmDatePop = XmglYdmDatePop(mContext, y, m, d
        ) { selectY, selectM, selectD ->
            // 选中的年月日拼成 yyyy/MM/dd 回显
            var fillData = "$selectY/"
            fillData = if (selectM < 10) {
                "${fillData}0$selectM/"
            } else {
                "$fillData$selectM/"
            }
            fillData = if (selectD < 10) {
                "${fillData}0$selectD"
            } else {
                fillData + selectD
            }
            findViewById<TextView>(R.id.tv_work_time).text = fillData
        }
        XPopup.Builder(mContext)
            .asCustom(
                xmglYdmDatePop
            )
            .show()
    }
}
