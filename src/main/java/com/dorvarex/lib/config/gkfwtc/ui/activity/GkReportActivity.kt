/*
 * Runs a three-step report flow inside one screen by switching the visibility of three layouts: a
 * list of reasons, a detail form, and a confirmation page. The presenter holds the current page
 * index (0, 1 or 2), the selected reason and the business values. The activity calls the
 * presenter, and the presenter answers through the IGkReportView callbacks below: reason list,
 * reason detail, image upload results and submit success. Page one leads to page two only after a
 * reason is selected, and page two leads to page three only after a successful submit.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.GkMediaCore

import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportAddBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportCorBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportFileBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportImgBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportReasonBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkReportContract.IGkReportView
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkReportPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkfwtcReportImgAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkfwtcReportQuesAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkfwtcReportReasonAdapter
import com.dorvarex.lib.config.gkfwtc.widget.decoration.ReportImgDecoration
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.GkUtils

import kotlinx.android.synthetic.main.gkfwtc_activity_report.*

/**
 * 投诉举报
 */
class GkReportActivity : BaseMvpActivity<IGkReportView, GkReportPresenter>(), IGkReportView {
    override fun createPresenter() = GkReportPresenter()
    override fun getContentLayoutId() = R.layout.gkfwtc_activity_report

    override fun getTitleId() = R.string.gkfwtc_report_title

    // Extras are passed to the presenter only when the bundle is non-null.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.run {
            mPresenter?.handleBundleExtras(this)
        }
    }

    override fun showCommonTitleLayout() = true

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

        // The tap does nothing until a reason has been selected. The detail request answers
        // through getApiCorResult, which opens page two.
        report_one_next.click {
            mPresenter?.selectReason?.run {
                mPresenter?.getApiCorDetail()
            }
        }
        report_two_next.click {
            doConfAdd()
        }
        // The watcher only updates the counter label, so 37 typed characters show "37/200". It
        // does not block longer input.
        report_two_describe_tv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                report_two_describe_num.text = "${s?.length}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Dials the phone number held in the gkfwtc_company_phone string resource.
        report_two_call.click {
            GkUtils.doCallAidl(
                this,
                BaseApplication.getContext().getString(R.string.gkfwtc_company_phone)
            )
        }
        // The button on the confirmation page just closes the activity.
        report_three_next.click {
            finish()
        }
    }

    override fun initData() {
        showPageOne()
    }

    // From page two, back returns to page one and hides the keyboard. Page one keeps its loaded
    // list because its adapter is built only once. On page one or page three, back leaves the
    // activity.
    override fun onBackPressed() {
        if (mPresenter.currPage == 1) {
            gkfwtc_report_two.visibility = View.GONE
            hideSoftInputFromWindow()
            showPageOne()
        } else {
            super.onBackPressed()
        }
    }

    // The null layoutManager check makes the adapter setup and the reason request run only on the
    // first display. Later calls only reset the page index and show the layout again.
    private fun showPageOne() {
        mPresenter?.updateCurrPage(0)
        gkfwtc_report_one.visibility = View.VISIBLE

        if (report_one_recycler.layoutManager == null) {
            report_one_recycler.layoutManager = LinearLayoutManager(mContext)
            mReasonAdapter = GkfwtcReportReasonAdapter(mContext).also {
                // A selection restyles the next button as enabled and records the item in both the
                // presenter and the adapter. Page one's next handler reads the presenter's copy.
                it.setOnItemClickListener { item ->
                    report_one_next.setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
                    report_one_next.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF4F77FA))

                    mPresenter?.updateSelectReason(item)
                    mReasonAdapter?.updateSelectId(item.ID)
                }
            }
            report_one_recycler.adapter = mReasonAdapter

            mPresenter?.getApiReason()
        }
    }

    // Stays null until showPageOne first runs, so every use goes through safe calls.
    var mReasonAdapter: GkfwtcReportReasonAdapter? = null
    override fun getApiReasonResult(list: ArrayList<GkfwtcReportReasonBean>?, bNetError: Boolean) {
        // The retry dialog appears only if the top activity's class name contains this class's
        // simple name, so a failure that arrives after leaving this screen shows nothing. Cancel
        // calls onBackPressed, which on page one closes the activity.
        if (bNetError) {
            val packageName: String = ActivityUtils.getTopActivity().componentName.className
            if (packageName.contains(GkReportActivity::class.simpleName.toString())) {
                showMessageDialog(
                    "网络异常，重试", "重试", "取消", {
                        mPresenter?.getApiReason()
                    }, {
                        onBackPressed()
                    })
            }
        } else {
            // A null or empty list leaves the adapter unchanged.
            list?.run {
                if (this.size > 0) {
                    mReasonAdapter?.fillList(this)
                }
            }
        }
    }

    override fun getApiCorResult(corDetail: GkfwtcReportCorBean) {
        showTwoPage(corDetail)
    }

    // Newly uploaded images are appended to the grid. A re-upload replaces only the matching item.
    override fun uploadImgResult(list: ArrayList<GkfwtcReportImgBean>) {
        mImgAdapter?.doAddItems(list)
    }

    override fun reUploadImgResult(bean: GkfwtcReportImgBean) {
        mImgAdapter?.doUpdateItem(bean)
    }

    // The keyboard is hidden before switching, because page two's description field may still hold
    // focus.
    override fun postConfAddSuccess() {
        hideSoftInputFromWindow()
        showThreePage()
    }

    // Both adapters are created on the first showTwoPage call and reused for every later reason.
    var mQueAdapter: GkfwtcReportQuesAdapter? = null
    var mImgAdapter: GkfwtcReportImgAdapter? = null
    // Runs on every detail result, so page two is refilled each time. Text, hint, question list
    // and image grid are reset even when the adapters already exist. The scroll position returns
    // to the top.
    private fun showTwoPage(corDetail: GkfwtcReportCorBean) {
        mPresenter?.updateCurrPage(1)
        gkfwtc_report_one.visibility = View.GONE
        gkfwtc_report_two.visibility = View.VISIBLE

        report_two_scroll.scrollTo(0, 0)
        report_two_reason_content.text = corDetail.cause

        // An empty causeDesc hides its view rather than leaving stale text from an earlier reason.
        if (TextUtils.isEmpty(corDetail.causeDesc)) {
            report_two_reason_desc.visibility = View.GONE
        } else {
            report_two_reason_desc.visibility = View.VISIBLE
            report_two_reason_desc.text = corDetail.causeDesc
        }
        // Without a descExample, the hint falls back to a fixed prompt.
        if (TextUtils.isEmpty(corDetail.descExample)) {
            report_two_describe_tv.hint = "详细描述举报理由"
        } else {
            report_two_describe_tv.hint = corDetail.descExample
        }

        if (report_two_detail_recycler.layoutManager == null) {
            report_two_detail_recycler.layoutManager = LinearLayoutManager(mContext)
            mQueAdapter = GkfwtcReportQuesAdapter(mContext).also {
                it.setOnItemClickListener { id ->
                    mQueAdapter?.updateSelectId(id)
                }
            }
            report_two_detail_recycler.adapter = mQueAdapter
        }
        // issue is a comma-separated list of question ids, and empty pieces are dropped. For
        // example, "3,,5," becomes ["3","5"]. A null or empty issue reinitialises the list with
        // null.
        if (TextUtils.isEmpty(corDetail.issue)) {
            mQueAdapter?.reInit(null)
        } else {
            val queIds = corDetail.issue!!.split(",").toMutableList()
            val it = queIds.iterator()
            while (it.hasNext()) {
                val value = it.next()
                if (TextUtils.isEmpty(value)) {
                    it.remove()
                }
            }
            mQueAdapter?.reInit(queIds)
        }

        if (report_two_img_recycler.layoutManager == null) {
            // Images are laid out four per row, with ReportImgDecoration(10, 20) spacing.
            report_two_img_recycler.layoutManager = GridLayoutManager(mContext, 4)
            report_two_img_recycler.addItemDecoration(
                ReportImgDecoration(10, 20)
            )
            mImgAdapter = GkfwtcReportImgAdapter(mContext).also {
                // The click type picks the action: 1 re-uploads through the presenter, 2 removes
                // the item locally, and 3 opens the picker. Other values do nothing.
                // actionDebounceHandle wraps every action.
                it.setOnItemClickListener { bean, type ->
                    actionDebounceHandle {
                        when (type) {
                            1 -> {
                                mPresenter.reUploadMedia(bean)
                            }
                            2 -> {
                                mImgAdapter?.doDeleteItem(bean)
                            }
                            3 -> {
                                doImgTake()
                            }
                        }
                    }
                }
            }
            report_two_img_recycler.adapter = mImgAdapter
        }
        // The grid is reset with this reason's picNum on every entry to page two.
        mImgAdapter?.initShow(corDetail.picNum)
    }

    // Setting page 2 makes back close the activity instead of returning to page one.
    private fun showThreePage() {
        mPresenter?.updateCurrPage(2)
        gkfwtc_report_two.visibility = View.GONE
        gkfwtc_report_three.visibility = View.VISIBLE
    }

    // Checks run in a fixed order, and the first failure shows a toast and stops the submit. The
    // order is question, trimmed description, image states, business id, business type, then
    // reason id.
    private fun doConfAdd() {
        val issue = mQueAdapter?.selectId
        if (TextUtils.isEmpty(issue)) {
            MyToastUtil.show("请选择具体问题")
            return
        }
        val describe = report_two_describe_tv.text.toString().trim()
        if (TextUtils.isEmpty(describe)) {
            MyToastUtil.show("请详细填写举报理由")
            return
        }
        val imgs = mImgAdapter?.dataList as ArrayList<GkfwtcReportImgBean>
        val files = ArrayList<GkfwtcReportFileBean>()
        // A single item with state -1 blocks the whole submit. Only items with type 0 become
        // files, each with fileType 0 and its remoteUrl. Other types are skipped.
        for (item in imgs) {
            if (item.state == -1) {
                MyToastUtil.show("尚有失败图片，请重新上传")
                return
            }
            if (item.type == 0) {
                val file = GkfwtcReportFileBean().apply {
                    fileType = 0
                    urlPath = item.remoteUrl
                }
                files.add(file)
            }
        }

        val businessId = mPresenter?.getBusinessId()
        if (TextUtils.isEmpty(businessId)) {
            MyToastUtil.show("参数异常")
            return
        }
        val businessType = mPresenter?.getBusinessType()
        if (TextUtils.isEmpty(businessType)) {
            MyToastUtil.show("参数异常")
            return
        }
        val confId = mPresenter?.selectReason?.ID
        if (TextUtils.isEmpty(confId)) {
            MyToastUtil.show("参数异常")
            return
        }

        val body = GkfwtcReportAddBean().apply {
            this.businessId = businessId
            this.businessType = businessType
            this.confId = confId
            this.issue = issue
            this.description = describe
            // files is assigned only when at least one image qualifies. Otherwise the bean keeps
            // its default.
            if (files.size > 0) {
                this.files = files
            }
        }
        // On success the presenter calls postConfAddSuccess, which shows page three.
        mPresenter?.doApiConfAdd(body)
    }


    // The picker's limit comes from the adapter's getTakeMoreCount. A non-empty selection goes to
    // doUploadMedias, whose results return through uploadImgResult. Cancelling or an empty result
    // changes nothing.
    internal fun doImgTake() {
        val maxSelectNum = mImgAdapter?.getTakeMoreCount()
        GkMediaCore.showPhotoSelectWithNumDialog(this,
            maxSelectNum!!, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.run {
                        if (this.size > 0) {
                            mPresenter.doUploadMedias(this)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }
}
