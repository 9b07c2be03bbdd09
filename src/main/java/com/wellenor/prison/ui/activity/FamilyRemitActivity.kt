/*
 * Lets the user send money to the prisoner in the Bind passed by launch. initView checks the bind,
 * attaches ad observers, registers for events and wires the amount field and submit button;
 * initData then loads the family name from the stored login and asks the presenter for remit info.
 * The presenter's replies arrive through the IView overrides: setRemitInfo1 or setRemitInfo2 fill
 * the reminder text, and pay or showError follow a submit. The payment dialog is tagged
 * gk_family_phone, so the matching PaySuccessEvent closes the screen, while a message stored by
 * setRemitInfo2 blocks any further submit.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.GsonUtils
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.mvp.contract.FamilyRemitContract
import com.wellenor.prison.mvp.presenter.FamilyRemitPresenter
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog

import kotlinx.android.synthetic.main.activity_family_remit.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:汇款
 */
class FamilyRemitActivity : BaseMvpActivity<FamilyRemitContract.IView, FamilyRemitPresenter>(), FamilyRemitContract.IView {

    /**
     * Read from the intent once, on first use; the safe cast yields null when the extra is absent
     * or not a Bind.
     */
    private val mSelectBind by lazy {
        intent.getSerializableExtra(KEY_SELECT_BIND) as? Bind
    }
    private var mFamilyId: Long = 0L
    private var mFamilyName: String? = null
    private var mRechargeAccount: Double = 0.0
    /**
     * Set only by setRemitInfo2; while non-empty, the submit button shows it instead of sending.
     */
    private var mLimitMsg: String? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_family_remit
    }

    override fun getTitleId(): Int {
        return R.string.prison_family_remit_title
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView() {
        // Returning here skips event registration and leaves the submit button without a listener,
        // so the later non-null assertions on mSelectBind only run when the bind exists.
        if (mSelectBind == null) {
            MyToastUtil.show("服刑人员数据异常")
            return
        }
        // Each ad slot is added only when its flag is on, and the vendor value picks the observer
        // type; any other vendor value adds nothing.
        if (AdConstants.KEY_AD_TABLE_SCREEN_QQDH) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this@FamilyRemitActivity, "5410", "1043701"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(InterstitialAdObserver(this@FamilyRemitActivity, "31037853"))
            }
        }
        if (AdConstants.KEY_AD_BOTTOM_BAR_KSDH) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdBannerObserver(this@FamilyRemitActivity, "5240", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(FusionAdBannerObserver(this@FamilyRemitActivity, "31037821", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            }
        }
        MyEventUtils.register(this@FamilyRemitActivity)
        et_money.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Builds the would-be text by appending the new input to the current text and returns ""
        // to reject it when more than two characters follow the first dot; null keeps the input as
        // typed. With "12.34" plus "5", content is "12.345", the dot is at 2, and 6 - 2 - 1 = 3 >
        // 2, so the key is dropped.
        et_money.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val content = "$dest$source"
            if (content.contains(".")) {
                val idx = content.indexOf(".");
                val subIndex = content.length - idx - 1;
                if (subIndex > 2) {
                    return@InputFilter ""
                }
            }
            null
        }, InputFilter.LengthFilter(10));
        tv_recharge_commit.setOnClickListener {
            if (mLimitMsg.isNullOrEmpty().not()) {
                MyToastUtil.show(mLimitMsg)
                return@setOnClickListener
            }
            var rechargeAccountStr = et_money.text.toString()
            rechargeAccountStr = rechargeAccountStr.trim()
            if (rechargeAccountStr.isEmpty()) {
                MyToastUtil.show("请输入充值金额")
                return@setOnClickListener
            }
            // Text that cannot be parsed, such as a lone ".", is logged and sent as 0.0 rather
            // than stopping the submit.
            try {
                mRechargeAccount = rechargeAccountStr.toDouble()
            } catch (e: Exception) {
                Apm.remitError("FamilyRemitActivity rechargeAccountStr.toDouble error : " + e.localizedMessage)
                mRechargeAccount = 0.0
            }
            val serialNumber = mSelectBind!!.prisonerNumber.toString()
            val username = mSelectBind!!.prisonerName.toString()
            val relation = mSelectBind!!.relationship.toString()
            // Double.toString gives the amount with at least one decimal place, so an entry of
            // "12" is sent as "12.0".
            val totalFee = mRechargeAccount.toString()
            // An unknown family name is sent as an empty string.
            mPresenter.familyRemittanceAdd(totalFee, mFamilyName ?: "", username, serialNumber, relation)
        }
        tv_prisoner.text = mSelectBind?.prisonerName
        et_money.requestFocus()
    }

    override fun initData() {
        var loginResponse: LoginResponse? = null
        try {
            // The stored login JSON may be missing or malformed; both cases leave loginResponse
            // null, so the family id falls back to 0 and the name to null.
            var loginResponseString = MmkvUtil.getString("gkfwtc_prison", "key_logon_user", null);
            loginResponse = if (!TextUtils.isEmpty(loginResponseString)) {
                GsonUtils.fromJson(loginResponseString, LoginResponse::class.java);
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mFamilyId = (loginResponse?.families?.id ?: 0).toLong()
        mFamilyName = loginResponse?.families?.name
        mPresenter.getRemitInfo(mSelectBind?.prisonerName, mSelectBind?.prisonerNumber)
    }

    override fun createPresenter(): FamilyRemitPresenter {
        return FamilyRemitPresenter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.PaySuccessEvent) {
        // Both tags close the screen, and gk_family_phone is the tag pay() gives the dialog opened
        // here.
        if ("gk_family_phone" == event.tag || "gk_order_list" == event.tag) {
            finish()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initView and runs before super.onDestroy.
        MyEventUtils.unregister(this);
        super.onDestroy()
    }

    override fun setRemitInfo1(remitNum1: String, remitNum2: String) {
        val fcsSecondary = ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
        val fcsFourth = ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
        val asSecondary = AbsoluteSizeSpan(18, true)
        val asFourth = AbsoluteSizeSpan(18, true)
        val stSecondary = StyleSpan(Typeface.BOLD)
        val stFourth = StyleSpan(Typeface.BOLD)
        val content = getString(R.string.family_remit_remind)
        val result = String.format(content, remitNum1, remitNum2)
        val sStrSpanResult = SpannableString(result)
        // The offsets assume remitNum1 starts at index 5 of the formatted text and the second
        // highlighted run starts 6 characters after it and stops before the last character. With
        // remitNum1 "3" and a 20-character result, the spans cover [5, 6) and [12, 19).
        sStrSpanResult.setSpan(fcsSecondary, 5, 5 + remitNum1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sStrSpanResult.setSpan(fcsFourth, 5 + remitNum1.length + 6, result.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sStrSpanResult.setSpan(asSecondary, 5, 5 + remitNum1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sStrSpanResult.setSpan(asFourth, 5 + remitNum1.length + 6, result.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sStrSpanResult.setSpan(stSecondary, 5, 5 + remitNum1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sStrSpanResult.setSpan(stFourth, 5 + remitNum1.length + 6, result.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_remit_remind.text = sStrSpanResult
    }

    override fun setRemitInfo2(remitNum1: String) {
        val fcsSecondary = ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
        val asSecondary = AbsoluteSizeSpan(18, true)
        val stSecondary = StyleSpan(Typeface.BOLD)
        val content = getString(R.string.family_remit_remind2)
        val result = String.format(content, remitNum1)
        // Storing the text here turns every later submit tap into a toast of this message.
        mLimitMsg = result
        val sStrSpanResult = SpannableString(result)
        // Only the argument is styled, starting at index 5; with remitNum1 "100" that is [5, 8).
        sStrSpanResult.setSpan(fcsSecondary, 5, 5 + remitNum1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sStrSpanResult.setSpan(asSecondary, 5, 5 + remitNum1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sStrSpanResult.setSpan(stSecondary, 5, 5 + remitNum1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_remit_remind.text = sStrSpanResult
    }

    override fun showError(error: String) {
        // Closing the dialog with its confirm button also finishes the activity.
        showMessageDialog(error,"确定") {
            finish()
        }
    }

    override fun pay(amount: Double, businessId: String, businessType: String, remark: String) {
        GkPayDialog.get().showCommonDialog(this@FamilyRemitActivity, "gk_family_phone", businessType, businessId, amount, remark);
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    companion object {
        private const val KEY_SELECT_BIND = "key_select_bind"
        /**
         * The Bind is sent as a Serializable extra and may be null, in which case initView shows
         * an error toast and stops.
         */
        fun launch(activity: Activity, selectBind: Bind?) {
            val intent = Intent(activity, FamilyRemitActivity::class.java)
                    .putExtra(KEY_SELECT_BIND, selectBind)
            activity.startActivity(intent)
        }
    }
}
