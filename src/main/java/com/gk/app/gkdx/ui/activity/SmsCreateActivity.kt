/*
 * A compose screen that acts as the view half of an MVP pair, handing extras, the send tap and
 * recipient picks to SmsCreatePresenter and showing the dialogs and toasts it asks for. The
 * recipient comes either from the launching intent, which locks the picker, or from a list the
 * presenter loads and offers in a scroll selector. An overlay blocks the form until a recipient is
 * confirmed through checkPermSuccess. Sending success ends the screen with RESULT_OK.
 */
package com.gk.app.gkdx.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.PrisonersInfo
import com.gk.app.gkdx.mvp.contract.SmsCreateContract
import com.gk.app.gkdx.mvp.presenter.SmsCreatePresenter
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.gk.app.gkdx.ui.widget.CustomCenterDialog
import com.gk.app.gkdx.ui.widget.ScrollSelector.MyScrollSelector
import com.gk.app.gkdx.ui.widget.smsservice.SmsServiceHelper
import com.dorvarex.lib.config.gkfwtc.widget.RechargeDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkdx_activity_sms_create.*

class SmsCreateActivity : BaseMvpActivity<SmsCreateContract.ISmsCreateView, SmsCreatePresenter>(), SmsCreateContract.ISmsCreateView {

    override fun getContentLayoutId(): Int = R.layout.gkdx_activity_sms_create

    override fun getTitleId(): Int = R.string.gkdx_sms_create_tile

    override fun showCommonTitleLayout(): Boolean = true

    override fun createPresenter(): SmsCreatePresenter = SmsCreatePresenter()

    // The activity reads no extras itself; the whole bundle goes to the presenter.
    override fun getBundleExtras(extras: Bundle) {
        mPresenter.handleBundleExtras(extras)
    }

    // Created on first confirm in the open-service dialog, then reused; released in onDestroy.
    private var mOpenHelper: SmsServiceHelper? = null

    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "发送"
        titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.gkdx_color_FF0675FF))
        // Raw text of the name view and body is passed as is; any checks happen in the presenter.
        titleRightTextView.click {
            mPresenter.sendMsg(sms_create_person_name.text, et_article_content.text)
        }
    }

    override fun initData() {
        sms_create_select_layout.click {
            // A null list and an empty list both end in the same toast without opening the
            // selector.
            val prisonerStr = mPresenter.getPrisonerStr() ?: run {
                showToastMsg("获取收件人信息失败")
                return@click
            }
            if (prisonerStr.size == 0) {
                showToastMsg("获取收件人信息失败")
                return@click
            }
            var select: String
            // Preselection: with no name shown yet the first entry (or "" if it is null) is used;
            // otherwise the current name, so reopening keeps the last confirmed pick.
            if (TextUtils.isEmpty(sms_create_person_name.text)) {
                select = prisonerStr[0] ?: ""
            } else {
                select = sms_create_person_name.text.toString()
            }
            MyScrollSelector(mContext, prisonerStr, object : MyScrollSelector.ResultHandler{
                override fun handle(selector: String?) {
                    // The pick is not displayed here; the name view only changes when
                    // checkPermSuccess is called.
                    mPresenter.checkPrisonerPers(selector!!)
                }
            }, select).show()
        }
        // While visible, the overlay swallows taps on the form beneath it.
        layout_mantle.click {
            showToastMsg("请先选择收件人")
        }
        tv_sms_num.text = "0/300"
        et_article_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Counter shows current length against 300, e.g. 12 characters gives "12/300"; the
                // limit is only displayed, not enforced here.
                tv_sms_num.text = s?.length.toString() + "/300"
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Without an intent recipient the list is loaded and setup stops; with one, no list is
        // loaded, the picker is disabled and the overlay removed at once.
        val intentPrisoner = mPresenter.getIntentPrisoner() ?: run {
            mPresenter.loadPrisoners()
            return
        }
        sms_create_select_layout.isEnabled = false
        layout_mantle.visibility = View.GONE
        sms_create_person_name.text = intentPrisoner.prisonerName
    }

    // 充值
    override fun showPayDialog(content: String) {
        CustomCenterDialog.Builder()
            .setContext(mContext)
            .setContent(content)
            .setConfirm(getString(R.string.gkdx_sms_dialog_recharge))
            .setCancel(getString(R.string.gkdx_sms_dialog_cancel))
            .setListener(object : CustomCenterDialog.OnItemClickListener{
                override fun OnItemClick(baseDialog: CustomCenterDialog, which: Int) {
                    // Any other value does nothing in this handler.
                    if (which == 1) { // 跳转充值
                        RechargeDialog.get().showRechargeDialog(this@SmsCreateActivity)
                    }
                }
            })
            .build()
            .show()
    }

    // 服务开放
    override fun showServerOpenDialog(content: String, bind: PrisonersInfo.Bind) {
        CustomCenterDialog.Builder()
            .setContext(mContext)
            .setContent(content)
            .setConfirm(getString(R.string.gkdx_sms_dialog_open))
            .setCancel(getString(R.string.gkdx_sms_dialog_cancel))
            .setListener(object : CustomCenterDialog.OnItemClickListener{
                override fun OnItemClick(baseDialog: CustomCenterDialog, which: Int) {
                    if (which == 1) { // 开放
                        if (mOpenHelper == null) {
                            mOpenHelper = SmsServiceHelper()
                        }
                        // Uses the presenter's family id with the prisonerId from the bind passed
                        // to this dialog.
                        mOpenHelper?.getSmsServiceInfo(this@SmsCreateActivity, mPresenter.getFamilyIdId(), bind.prisonerId)
                    }
                }
            })
            .build()
            .show()
    }

    override fun showDataErrorDialog() {
        // The dialog appears only when the top activity's class name contains this class's simple
        // name, so an error arriving while another screen is on top is dropped.
        val topActivity: Activity = ActivityUtils.getTopActivity()
        val componentName = topActivity.componentName
        val className = componentName.className
        if (className.contains(SmsCreateActivity::class.simpleName.toString())) {
            // Retry reloads the recipient list; cancel leaves through onBackPressed, which also
            // hides the keyboard.
            showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消", { // 重试
                mPresenter.loadPrisoners()
            }, { // 取消
                onBackPressed()
            })
        }
    }

    override fun showSingleComfirmDialog(content: String) {
        CustomCenterDialog.Builder()
            .setContext(mContext)
            .setContent(content)
            .setConfirm(getString(R.string.gkdx_sms_dialog_confirm))
            .build()
            .show()
    }

    override fun showToastMsg(str: String?) { MyToastUtil.show(str) }

    // The result intent carries no data; callers learn only that the send finished.
    override fun finishPage() {
        hideSoftInputFromWindow(this)
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun checkPermSuccess(selector: String?) {
        layout_mantle.visibility = View.GONE
        sms_create_person_name.text = selector
    }

    override fun onBackPressed() {
        hideSoftInputFromWindow(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Helper and presenter resources are released before the base teardown runs.
        mOpenHelper?.release()
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
