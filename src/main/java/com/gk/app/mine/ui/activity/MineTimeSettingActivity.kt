/*
 * Lets the user create or edit one time range with a repeat rule (start and end time, a repeat
 * type, and an optional custom weekday set), then sends it to the presenter to add, update or
 * delete. Launch extras set the mode and, when editing, the initial values. Two bottom dialogs and
 * two time pickers write into shared fields: dataType, weekName and weekIndex from the dialogs,
 * and the hour and minute fields from the pickers. On save, submitPreCheck reads those fields into
 * a request map. Each presenter success callback sets RESULT_OK and finishes, so the launching
 * activity gets its result.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineDateTypeBean
import com.gk.app.mine.bean.MineWeekBean
import com.gk.app.mine.mvp.contract.MineNotDistrubSettingContract
import com.gk.app.mine.mvp.presenter.MineTimeSettingPresenter
import com.gk.app.mine.ui.adapter.MineRepeatSelectAdapter
import com.gk.app.mine.ui.adapter.MineWeekSelectAdapter
import com.gk.app.mine.utils.MineDateChangeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.popup.CommonMeetingDatePop

class MineTimeSettingActivity : BaseMvpActivity<MineNotDistrubSettingContract.IMineTimeSettingView, MineTimeSettingPresenter>(),
    MineNotDistrubSettingContract.IMineTimeSettingView {

    /**
     * True when launched to add a new entry: the delete button is hidden and save calls
     * addNewIgnoreTime. False means editing, so getBundleExtras reads the existing values from the
     * intent.
     */
    private var modify = false
    /**
     * Repeat type code matching the type of the five repeatList rows (0 to 4). Code 4 means a
     * custom weekday set held in weekName and weekIndex.
     */
    private var dataType = 0
    /**
     * The hour and minute fields seed the time pickers and are joined at save as hour * 100 +
     * minute, so 22 and 30 give 2230.
     */
    private var startHour = 7
    private var startMinute = 0
    private var endHour = 22
    private var endMinute = 0
    /**
     * HHMM values used only to format the first time labels; the pickers change the hour and
     * minute fields, not these.
     */
    private var startTime = 700
    private var endTime = 2200

    private var weekName = "每天"
    /**
     * -10000 means no id is known; both saving in edit mode and deleting refuse to proceed while
     * it is still -10000.
     */
    private var id = -10000
    /**
     * Comma-separated weekday ids from "1" to "7", such as "1,3,5"; it is cleared when a
     * non-custom repeat row is confirmed.
     */
    private var weekIndex = ""

    /**
     * Weekday rows whose select flags carry the user's choice from one opening of the week dialog
     * to the next.
     */
    private val weekList = arrayListOf<MineWeekBean>()
    private val weekAdapter by lazy { MineWeekSelectAdapter() }
    private val repeatAdapter by lazy { MineRepeatSelectAdapter() }

    private var weekDialog: Dialog? = null
    private var bottomDialog: Dialog? = null
    /**
     * Names picked at the last week-dialog confirm; judgeWeekName reads its size and contents.
     */
    private var selectNameList: ArrayList<String> = arrayListOf()
    private var repeatList: ArrayList<MineDateTypeBean> = arrayListOf()
    override fun createPresenter(): MineTimeSettingPresenter {
        return MineTimeSettingPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_time_setting_deatil
    }

    /**
     * In edit mode each HHMM extra is split by integer division and remainder, so 2230 gives hour
     * 22 and minute 30. In add mode the field defaults stay: 07:00 to 22:00, repeat every day, no
     * id.
     */
    override fun getBundleExtras(extras: Bundle) {
        if (intent != null) {
            modify = intent.getBooleanExtra("isGoneDelete", false)

            if (!modify) {
                dataType = intent.getIntExtra("repeatType", 0)
                val time1 = intent.getIntExtra("startTime", 2200)
                startTime = time1
                startHour = time1 / 100
                startMinute = time1 % 100

                val time2 = intent.getIntExtra("endTime", 700)
                endTime = time2
                endHour = time2 / 100
                endMinute = time2 % 100
                id = intent.getIntExtra("id", -10000)
                // A missing string extra becomes an empty string rather than null.
                weekName = intent.getStringExtra("weekName") ?: ""
                weekIndex = intent.getStringExtra("weekIndex") ?: ""
            }
        }
    }

    companion object {
        /**
         * activity带回调
         * @param [activity] 启动页面的activity
         * @param [modify] 是否是新增页面 true：新增的 false：编辑的
         * @param [requestCode] 返回码
         *
         * @return [Unit]
         */
        fun launch(
            activity: Activity,
            modify: Boolean,
            repeatType: Int,
            weekName: String,
            weekIndex: String,
            startTime: Int,
            endTime: Int,
            id: Int,
            requestCode: Int
        ) {
            // These keys must match the ones read in getBundleExtras.
            val intent = Intent(activity, MineTimeSettingActivity::class.java).apply {
                putExtra("isGoneDelete", modify)
                putExtra("repeatType", repeatType)
                putExtra("weekName", weekName)
                putExtra("weekIndex", weekIndex)
                putExtra("startTime", startTime)
                putExtra("endTime", endTime)
                putExtra("id", id)
            }
            activity.startActivityForResult(intent, requestCode)

        }

        /**
         * activity带回调
         * @param [activity] 启动页面的activity
         * @param [isGoneDelete] 是否间距显示删除按钮 true：不显示 false:显示
         * @param [requestCode] 返回码
         *
         * @return [Unit]
         */
        fun launch(
            activity: Activity,
            isGoneDelete: Boolean,
            requestCode: Int
        ) {
            // Only the mode flag is sent. With false, edit mode would read the intent defaults
            // instead, including id -10000, so a later save shows the data-error toast.
            val intent = Intent(activity, MineTimeSettingActivity::class.java).apply {
                putExtra("isGoneDelete", isGoneDelete)
            }
            activity.startActivityForResult(intent, requestCode)
        }

    }

    override fun getTitleId(): Int {
        return R.string.mine_time_setting
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun initView() {


        titleRightTextView.text = "保存"
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF0675FF))
        titleRightTextView.visibility = View.VISIBLE

        // The repeat label follows the code; only code 4 shows the stored weekName, and any other
        // value leaves the label as the layout sets it.
        when (dataType) {
            0 -> findViewById<TextView>(R.id.tv_repeat).text = "每天"
            1 -> findViewById<TextView>(R.id.tv_repeat).text = "法定工作日（智能跳过节假日）"
            2 -> findViewById<TextView>(R.id.tv_repeat).text = "法定节假日（智能跳过工作日）"
            3 -> findViewById<TextView>(R.id.tv_repeat).text = "周一至周五"
            4 -> findViewById<TextView>(R.id.tv_repeat).text = weekName
        }

        val startH = MineDateChangeUtils.dateToString(startTime)
        val endH = MineDateChangeUtils.dateToString(endTime)
        findViewById<TextView>(R.id.tv_start_time).text = startH
        findViewById<TextView>(R.id.tv_end_time).text = endH


        // The type values here are the codes stored in dataType; the select flags are reset from
        // dataType each time the repeat dialog opens.
        repeatList.add(MineDateTypeBean(0, "每天", true))
        repeatList.add(MineDateTypeBean(1, "法定工作日（智能跳过节假日）"))
        repeatList.add(MineDateTypeBean(2, "法定节假日（智能跳过工作日）"))
        repeatList.add(MineDateTypeBean(3, "周一至周五"))
        repeatList.add(MineDateTypeBean(4, "自定义"))



        // These ids are the tokens written into weekIndex. showSelectWeek matches them with a
        // substring test, which works because every id is a single digit.
        weekList.add(MineWeekBean("1", "周一"))
        weekList.add(MineWeekBean("2", "周二"))
        weekList.add(MineWeekBean("3", "周三"))
        weekList.add(MineWeekBean("4", "周四"))
        weekList.add(MineWeekBean("5", "周五"))
        weekList.add(MineWeekBean("6", "周六"))
        weekList.add(MineWeekBean("7", "周日"))

        // Add mode has nothing to delete, so the delete button is hidden there.
        if (modify) {
            findViewById<TextView>(R.id.delete_time_data).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.delete_time_data).visibility = View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.rl1).click {

            showRepeatDialog()
        }

        findViewById<RelativeLayout>(R.id.rl2).click {
            // The picker opens at the current start hour and minute; its callback updates the
            // label and those two fields, which are what save reads.
            XPopup.Builder(this).asCustom(
                CommonMeetingDatePop(
                    this,
                    startHour,
                    startMinute
                ) { date, h, m ->
                    findViewById<TextView>(R.id.tv_start_time).text = date
                    startHour = h
                    startMinute = m
                }
            ).show()
        }

        findViewById<RelativeLayout>(R.id.rl3).click {
            XPopup.Builder(this).asCustom(
                CommonMeetingDatePop(
                    this,
                    endHour,
                    endMinute
                ) { date, h, m ->
                    findViewById<TextView>(R.id.tv_end_time).text = date
                    endHour = h
                    endMinute = m
                }
            ).show()
        }

        findViewById<TextView>(R.id.delete_time_data).click {
            showDeleteDialog()
        }

        titleRightTextView.click {
            submitPreCheck()

        }

    }

    /**
     * 提交预检查
     * @return [Unit]
     */
    private fun submitPreCheck() {
        // Builds the request: times as HHMM, the repeat code, and, only for code 4, the weekday
        // ids and names. Add mode sends it as a new entry; edit mode also needs a real id and
        // sends it as an update.
        val map = hashMapOf<String, Any>()
        map.clear()
        map["startTime"] = startHour * 100 + startMinute
        map["endTime"] = endHour * 100 + endMinute
        map["dateType"] = dataType
        if (dataType == 4) {
            map["weekIndex"] = weekIndex
            map["weekName"] = weekName
        }
        map["status"] = 1
        if (modify) {
            mPresenter.addNewIgnoreTime(map)
        } else {
            if (id == -10000) {
                showToastMsg("数据异常，请退出重试")
                return
            }
            map["id"] = id
            mPresenter.updateDate(map, 1)
        }
    }

    private fun showDeleteDialog() {
        // The confirm dialog cannot be closed by an outside touch or by Back. Confirming deletes
        // only with a real id, and the presenter's deleteDataSuccess then closes the screen.
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(
                "提示",
                getString(R.string.mine_time_delete),
                "取消",
                "确定",
                {
                    if (id != -10000) {
                        mPresenter.deleteDate(id)
                    }else{
                        showToastMsg("数据异常，请重试")
                    }

                },
                null,
                false
            ).show()

    }

    private fun showRepeatDialog() {

        val weekView: View = LayoutInflater.from(this).inflate(R.layout.mine_dialog_date_type, null)
        // Any repeat dialog still open is dismissed first, so the field refers to only one dialog.
        if (bottomDialog != null && bottomDialog?.isShowing == true) {
            bottomDialog?.dismiss()
            bottomDialog = null
        }
        bottomDialog = showBottomDialog(weekView, this)

        val tv_cancel = weekView.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = weekView.findViewById<TextView>(R.id.tv_confirm)
        val rv_repeat = weekView.findViewById<RecyclerView>(R.id.rv_repeat)
        rv_repeat.layoutManager = LinearLayoutManager(this)
        rv_repeat.adapter = repeatAdapter
        // Highlights the row whose type equals the current dataType.
        repeatList.forEach {
            it.select = it.type == dataType
        }
        repeatAdapter.setList(repeatList)

        repeatAdapter.setmListener(object : MineRepeatSelectAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: MineDateTypeBean) {
                // Tapping the custom row opens the week dialog at once and closes this one without
                // changing dataType. Other rows only move the highlight until confirm commits it.
                if (bean.name == "自定义") {
                    showSelectWeek()
                    bottomDialog?.dismiss()
                    bottomDialog = null
                } else {
                    repeatAdapter.data.forEach {
                        it.select = it.name == bean.name
                    }
                    repeatAdapter.notifyDataSetChanged()
                }
            }
        })


        tv_cancel.setOnClickListener {
            bottomDialog?.dismiss()
            bottomDialog = null
        }

        // Copies the highlighted row into dataType and weekName and clears weekIndex. If the
        // custom row is highlighted, it opens the week dialog instead and returns without changing
        // the label. Afterwards every weekday is marked selected, so the next custom choice starts
        // from all seven.
        tv_confirm.setOnClickListener {
            repeatAdapter.data.forEach {
                if (it.select) {
                    if (it.name == "自定义") {
                        showSelectWeek()
                        bottomDialog?.dismiss()
                        bottomDialog = null
                        return@setOnClickListener
                    }else{
                        dataType = it.type
                        weekName = it.name
                        weekIndex =""
                    }


                }
            }
            findViewById<TextView>(R.id.tv_repeat).text = weekName
            changeWeekList(true)
            bottomDialog?.dismiss()
            bottomDialog = null
        }

    }

    /**
     * 选择周
     * @return [Unit]
     */
    private fun showSelectWeek() {

        val weekView: View = LayoutInflater.from(this).inflate(R.layout.mine_dialog_date_type, null)
        // Any week dialog still open is dismissed before a new one is shown.
        if (weekDialog != null && weekDialog?.isShowing == true) {
            weekDialog?.dismiss()
            weekDialog = null
        }
        weekDialog = showBottomDialog(weekView)

        val tv_cancel = weekView.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = weekView.findViewById<TextView>(R.id.tv_confirm)
        val rv_repeat = weekView.findViewById<RecyclerView>(R.id.rv_repeat)
        rv_repeat.layoutManager = LinearLayoutManager(this)
        rv_repeat.adapter = weekAdapter
        // Restores the earlier choice: "1,3" selects 周一 and 周三. An empty weekIndex selects all
        // seven.
        if (weekIndex.isNotEmpty()) {
            weekList.forEach {
                it.select = false
                if (weekIndex.contains(it.id)) {
                    it.select = true
                }
            }
        }else{
            weekList.forEach {
                it.select =true
            }
        }

        weekAdapter.setList(weekList)

        weekAdapter.setmListener(object : MineWeekSelectAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: MineWeekBean) {
                // Toggles the tapped row in place; the result is read only on confirm.
                bean.select = !bean.select
                weekAdapter.notifyDataSetChanged()
            }
        })


        tv_cancel.setOnClickListener {
            weekDialog?.dismiss()
            weekDialog = null
        }

        // Joins the selected names and ids with commas and drops the trailing comma, so 周一 and 周三
        // give "周一,周三" and "1,3". With nothing selected it shows a toast and leaves the dialog
        // open.
        tv_confirm.setOnClickListener {
            selectNameList.clear()
            var week_name = ""
            var week_index = ""
            weekAdapter.data.forEach {
                if (it.select) {
                    week_name = week_name + it.name + ","
                    week_index = week_index + it.id + ","
                    selectNameList.add(it.name)
                }
            }

            // Copies the adapter rows back into weekList so the next opening starts from this
            // selection.
            weekList.clear()
            weekList.addAll(weekAdapter.data)
            if (week_name.isNotEmpty() && week_index.isNotEmpty()) {
                weekName = week_name.substring(0, week_name.length - 1)
                weekIndex = week_index.substring(0, week_index.length - 1)
                judgeWeekName()
                weekDialog?.dismiss()
                weekDialog = null
            } else {
                showToastMsg("数据为空，无法确认")
            }


        }


    }

    /**
     * Turns a custom pick into a standard type where one fits. All seven days become code 0.
     * Exactly 周一 to 周五 (five days, no 周六 or 周日) become code 3 with ids "1,2,3,4,5". Anything else
     * stays code 4 with the joined names.
     */
    private fun judgeWeekName() {
        if (selectNameList.size == 7) {
            dataType = 0
            weekName = "每天"
            weekIndex = "1,2,3,4,5,6,7"
            findViewById<TextView>(R.id.tv_repeat).text = weekName
        } else if (selectNameList.size == 5 && !selectNameList.contains("周六") && !selectNameList.contains("周日")) {
            dataType = 3
            weekName = "周一至周五"
            weekIndex = "1,2,3,4,5"
            findViewById<TextView>(R.id.tv_repeat).text = weekName
        } else {
            dataType = 4
            findViewById<TextView>(R.id.tv_repeat).text = weekName
        }
    }

    /**
     * Sets every weekday's select flag to the given value.
     */
    private fun changeWeekList(status: Boolean) {
        weekList.forEach {
            it.select = status
        }
    }

    /**
     * Every presenter success path ends the same way: it returns RESULT_OK with an empty intent
     * and closes the screen.
     */
    override fun addNewIgnoreTimeSuccess() {
        setResult(RESULT_OK, Intent())
        finish()
    }


    override fun deleteDataSuccess() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun changeTimeSuccess(state: Int) {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Drops the repeat dialog reference and calls the presenter's releaseDispose before the base
     * class is destroyed.
     */
    override fun onDestroy() {
        if (bottomDialog != null) {
            bottomDialog = null
        }
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
