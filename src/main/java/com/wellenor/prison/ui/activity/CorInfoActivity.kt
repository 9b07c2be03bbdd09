/*
 * Shows a person's basic record from CorInfoPresenter as read-only text fields, and can be started
 * plainly or for a result. After the layout and toolbar are set, presenter.init() starts loading.
 * setData then copies each field of a CorrectionDetail into its TextView and ignores data of any
 * other type. Besides the direct copies, it shows the first report address and works out a range
 * of reporting days.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.CorrectionDetail
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.CorInfoPresenter
import kotlinx.android.synthetic.main.layout_cor_info.*

import javax.inject.Inject

/**
 *  改造区基本信息
 */
class CorInfoActivity : BaseActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, CorInfoActivity::class.java))
        }

        /**
         * Starts the screen with requestCode so that the caller's onActivityResult runs when it
         * closes; this class sets no result itself.
         */
        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, CorInfoActivity::class.java),
                requestCode
            )
        }
    }

    @Inject
    lateinit var presenter: CorInfoPresenter

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun getStatusBar(): View {
        return status_bar
    }

    override fun initView() {
        setContentView(R.layout.layout_cor_info)
        setToolbar()
        setOnclick()
        // Called last, once the views that setData fills are laid out.
        presenter.init()
    }

    private fun setToolbar() {
        tv_main_title.text = getString(R.string.person_info)
        rl_toolbar_back.setOnClickListener { close() }
    }

    private fun setOnclick() {

    }

    override fun setData(data: Any) {
        if (data is CorrectionDetail) {
            data.run {
                tv_name.text = realName
                tv_sex.text = sex
                tv_zm.text = charge
                tv_original_sentence.text = originalSentence
                tv_supplementaryPenaltye.text = supplementaryPenalty
                tv_original_sentenceStart.text = originalSentenceStart

                tv_original_sentenceEnd.text = originalSentenceEnd
                tv_sentence_type.text = sentenceType
                tv_correct_deadline.text = correctDeadline//correct deadline
                tv_correct_deadlinestart.text = correctDeadlineStart
                tv_correct_deadlineEnd.text = correctDeadlineEnd
                tv_address.text = address
                // Only the first entry of addressList is shown; a null or empty list gives an
                // empty string.
                tv_report_address.text = addressList?.firstOrNull()?.addressDetail ?: ""
                // Both values are needed; if either is null or empty, the report-day view keeps
                // whatever text the layout gave it.
                if (!reportingDay.isNullOrEmpty() && !reportingPeriod.isNullOrEmpty()) {
                    val dayIn = reportingDay?.toInt() ?: 0
                    val cuount = (reportingPeriod ?: "0").toInt()
                    // The range ends at reportingDay and spans reportingPeriod days: day 10 with a
                    // period of 3 gives 10 - 3 + 1 = 8, so the format arguments are 8 and 10.
                    // toInt throws on text that is not a whole number.
                    tv_reporting_day.text =
                        getString(R.string.report_day, (dayIn - cuount + 1).toString(), dayIn.toString())
                }
            }
        }
    }
}
