/*
 * Builds and shows a bottom-sheet recharge dialog where the user picks a preset amount or types
 * one, picks one of two payment icons, and then hands the amount and choice to
 * PayInfoPresenter.goPay. showRechargeDialog inflates the layout and wires listeners that all read
 * and write two local variables, buyCount and payType, captured by their closures. It then shows
 * the view through showBottomDialog and keeps the returned Dialog so the close and buy handlers
 * can dismiss it. setRadioTextColor keeps the three preset buttons' text colors in step with the
 * current choice.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PayInfoPresenter
import com.dorvarex.lib.config.gkfwtc.utils.ActionModeCallbackInterceptor
import com.dorvarex.lib.config.platform.extension.hideSoftInput
import com.dorvarex.lib.config.platform.extension.showSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click

class RechargeDialog private constructor() {
    /**
     * Set only at the end of showRechargeDialog; the handlers use safe calls, so dismissing does
     * nothing while it is still null.
     */
    private var mBottomDialog: Dialog? = null;
    /**
     * Assigned at the start of each showRechargeDialog call; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPayPresenter: PayInfoPresenter;

    @SuppressLint("ResourceAsColor")
    fun showRechargeDialog(activity: Activity) {
        mPayPresenter = PayInfoPresenter()

        // Starts at 100.00 to match the initial amount label; because the lambdas capture this
        // local var, the buy handler always reads the value last written by the radio group or the
        // text watcher.
        var buyCount = 100.00;
        // 1 pairs with the aliPay icon and 2 with the wxPay icon, matching the selected states set
        // just below.
        var payType = 1;

        @SuppressLint("InflateParams")
        val buyCardDialog = LayoutInflater.from(activity).inflate(R.layout.gkfwtc_bottom_recharge_dialog, null);
        val etBuyCount: EditText = buyCardDialog.findViewById(R.id.et_buy_count)
        val rb4: TextView = buyCardDialog.findViewById(R.id.rb_4)
        val aliPay: ImageView = buyCardDialog.findViewById(R.id.iv_icon_alipay_end)
        val wxPay: ImageView = buyCardDialog.findViewById(R.id.iv_icon_wxpay_end)
        aliPay.isSelected = true
        wxPay.isSelected = false

        val tvAmount: TextView = buyCardDialog.findViewById(R.id.tv_amount)
        tvAmount.text = activity.getString(R.string.gkfwtc_m100)

        val tvBuyRightNow: TextView = buyCardDialog.findViewById(R.id.tv_buy_right_now)

        etBuyCount.isLongClickable = false

        etBuyCount.customSelectionActionModeCallback = ActionModeCallbackInterceptor()

        // setCustomInsertionActionModeCallback only exists from API 23 (M), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            etBuyCount.customInsertionActionModeCallback = ActionModeCallbackInterceptor()
        }

        // clearCheck in the rb4 handler fires this with i = -1; no branch matches, so buyCount
        // keeps its old value while the lines after the when still run.
        buyCardDialog.findViewById<RadioGroup>(R.id.rg_buy_count).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_1 -> {
                    buyCount = 100.00
                    hideSoftInput(etBuyCount)
                    etBuyCount.visibility = View.GONE
                    rb4.text = activity.getString(R.string.gkfwtc_enter_buy_money)
                    val rb1: RadioButton = buyCardDialog.findViewById(R.id.rb_1);
                    setRadioTextColor(activity, rb1, buyCardDialog)
                }
                R.id.rb_2 -> {
                    buyCount = 200.00
                    hideSoftInput(etBuyCount)
                    etBuyCount.visibility = View.GONE
                    rb4.text = activity.getString(R.string.gkfwtc_enter_buy_money)
                    val rb2: RadioButton = buyCardDialog.findViewById(R.id.rb_2);
                    setRadioTextColor(activity, rb2, buyCardDialog)
                }
                R.id.rb_3 -> {
                    buyCount = 300.00
                    hideSoftInput(etBuyCount)
                    etBuyCount.visibility = View.GONE
                    rb4.text = activity.getString(R.string.gkfwtc_enter_buy_money)
                    val rb3: RadioButton = buyCardDialog.findViewById(R.id.rb_3);
                    setRadioTextColor(activity, rb3, buyCardDialog)
                }
            }

            // Enables buying after every check change, including the clearCheck case; the text
            // watcher disables it again once the emptied field is parsed.
            tvBuyRightNow.isEnabled = true
            // Uses Kotlin's Double formatting, so 200.00 shows as "200.0"; only zero gets the
            // fixed label.
            tvAmount.text = if (buyCount == 0.00) {
                "00.00"
            } else {
                "$buyCount"
            }
        }

        // Order matters: clearCheck first runs the radio listener, then setText("") runs the text
        // watcher, which parses the empty text as 0.0, disables buying and shows "00.00".
        rb4.click {
            buyCardDialog.findViewById<RadioGroup>(R.id.rg_buy_count).clearCheck()
            rb4.text = null
            etBuyCount.visibility = View.VISIBLE
            showSoftInputFromWindow(etBuyCount)
            etBuyCount.setText("")
            setRadioTextColor(activity, null, buyCardDialog)
        }

        etBuyCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Calling setText here re-enters this method with the corrected text, so a rewrite is
            // followed by a nested pass that parses it, while the current pass goes on with its
            // local copy.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var text: CharSequence = s
                //删除“.”后面超过2位后的数据
                if (text.toString().contains(".")) {
                    // For "12.345": the dot is at index 2 and 6 - 1 - 2 = 3 > 2, so the text is
                    // cut at index 5, giving "12.34".
                    if (text.length - 1 - text.toString().indexOf(".") > 2) {
                        text = text.toString().subSequence(0, text.toString().indexOf(".") + 3)
                        etBuyCount.setText(text)
                        etBuyCount.setSelection(text.length)
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (text.toString().trim { it <= ' ' } == ".") {
                    text = "0$text"
                    etBuyCount.setText(text)
                    etBuyCount.setSelection(2)
                }
                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (!text.toString().startsWith("0") || text.toString().trim { it <= ' ' }.length <= 1 || text.toString().substring(1, 2) == ".") {
                    // Any failed parse, such as empty text, becomes 0.0, which disables the buy
                    // button below.
                    buyCount = try {
                        text.toString().toDouble()
                    } catch (e: Exception) {
                        0.0
                    }

                    tvBuyRightNow.isEnabled = if (buyCount == 0.00) {
                        false
                    } else {
                        true
                    }

                    tvAmount.text = if (buyCount == 0.00) {
                        "00.00"
                    } else {
                        "$buyCount"
                    }
                    return
                }
                etBuyCount.setText(text.subSequence(0, 1))
                etBuyCount.setSelection(1)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        wxPay.click {
            payType = 2
            aliPay.isSelected = false
            wxPay.isSelected = true
        }

        aliPay.click {
            payType = 1
            aliPay.isSelected = true
            wxPay.isSelected = false
        }

        val flClose = buyCardDialog.findViewById<View>(R.id.fl_close)

        flClose.click {
            this.mBottomDialog?.dismiss()
        }

        // Amounts below 0.01, including the 0.0 from an empty field, show a toast and leave the
        // dialog open; otherwise the dialog is dismissed before goPay gets the captured amount and
        // payType.
        tvBuyRightNow.click {
            if (buyCount < 0.01) {
                MyToastUtil.show(activity.getString(R.string.gkfwtc_recharge_num))
                return@click
            }

            this.mBottomDialog?.dismiss()
            mPayPresenter.goPay(activity, buyCount, payType)
        }

        // Every listener is wired before the dialog is shown.
        mBottomDialog = showBottomDialog(buyCardDialog)
    }

    /**
     * Resets all three preset buttons to the grey color, then highlights radioButton if it is
     * non-null; the rb4 handler passes null, leaving all three grey.
     */
    private fun setRadioTextColor(context: Context, radioButton: RadioButton?, view: View) {
        view.findViewById<RadioButton>(R.id.rb_2).setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C5C5C))
        view.findViewById<RadioButton>(R.id.rb_3).setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C5C5C))
        view.findViewById<RadioButton>(R.id.rb_1).setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C5C5C))
        if (radioButton != null) {
            radioButton.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
        }
    }

    companion object {
        /**
         * Returns a new instance on each call, so every dialog has its own mBottomDialog and
         * presenter.
         */
        fun get(): RechargeDialog {
            return RechargeDialog()
        }
    }
}
