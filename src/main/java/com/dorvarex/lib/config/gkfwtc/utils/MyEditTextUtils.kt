/*
 * Limits what can be typed into EditText fields and enables or disables a follow-up button as
 * their lengths move in and out of inclusive bounds. The public helpers choose bounds and
 * drawables and funnel into handleEditTwoAndNextButtonStateChange, which calls editTextChange once
 * per box. editTextChange caps the length, checks the current text, then attaches a TextWatcher
 * that runs an ok or error callback after each change. Each callback sets the button through
 * handleNextButtonState. All calls share one file-level watcher reference, so each new call first
 * detaches the previously stored watcher from the box it is given.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R

/**
 * The MIN/MAX pairs are inclusive bounds: GKH 1..11, notice 1..500, phone 7..15 for tags other
 * than "+86", password 8..16.
 */
const val LENGTH_MAX_GKH = 11
const val LENGTH_MAX_GKHW_NOTICE = 500
const val LENGTH_MAX_PHONE = 15
const val LENGTH_MAX_PWD = 16
const val LENGTH_MIN_GKH = 1
const val LENGTH_MIN_GKHW_NOTICE = 1
const val LENGTH_MIN_PHONE = 7
const val LENGTH_MIN_PWD = 8
/**
 * Used as both minimum and maximum, so a code is accepted only at exactly four characters: 3 is an
 * error, 4 is ok.
 */
const val LENGTH_VALUE_CODE = 4

/**用于内部进行单个 TextWatcher 的管理和释放*/
private var textWatcher: TextWatcher? = null

/**
 * 用于释放单个 TextWatcher 的引用
 * */
fun removeHandleInputTextWatcher() {
    // Only the stored reference is dropped; the listener stays attached to its box, and the next
    // editTextChange call then has nothing to detach.
    if (textWatcher != null) {
        textWatcher = null
    }
}

/** 密码设置：密码与确认密码两个输入框 */
fun handleInputSetPwEdit(pwEdit: EditText, pwEnsureEdit: EditText, nextButtonView: View) {
    // The button state depends only on each length being within 8..16, not on the two values
    // matching; this variant uses the ok/no drawables where handleInputTwoPwdEdit uses
    // enable/default.
    handleEditTwoAndNextButtonStateChange(
        pwEdit, LENGTH_MAX_PWD, LENGTH_MIN_PWD, null,
        pwEnsureEdit, LENGTH_MAX_PWD, LENGTH_MIN_PWD, null,
        nextButtonView,
        R.drawable.shape_r20_btg_ok, R.drawable.shape_r20_btg_no
    )
}

/** GKH 号与密码输入结合 */
fun handleInputGkhEdit(gkhEdit: EditText, pwdEdit: EditText, nextButtonView: View) {
    handleEditTwoAndNextButtonStateChange(
        gkhEdit, LENGTH_MAX_GKH, LENGTH_MIN_GKH, null,
        pwdEdit, LENGTH_MAX_PWD, LENGTH_MIN_PWD, null,
        nextButtonView,
        R.drawable.shape_r20_btg_enable, R.drawable.shape_r20_btg_default
    )
}

/** 手机号与密码输入结合 */
fun handleInputPhoneEdit(
    phoneEdit: EditText,
    pwdEdit: EditText,
    nextButtonView: View,
    phoneTag: String
) {
    // Phone bounds come from phoneTag: "+86" requires exactly 11 characters, any other tag allows
    // 7..15.
    handleEditTwoAndNextButtonStateChange(
        phoneEdit, getPhoneMaxEditLength(phoneTag), getPhoneMinEditLength(phoneTag), null,
        pwdEdit, LENGTH_MAX_PWD, LENGTH_MIN_PWD, null,
        nextButtonView,
        R.drawable.shape_r20_btg_enable, R.drawable.shape_r20_btg_default
    )
}

/** 密码输入结合密码输入（一般为设置密码与确认密码情况） */
fun handleInputTwoPwdEdit(
    firstPwdEdit: EditText,
    secondPwdEdit: EditText,
    nextButtonView: View
) {
    handleEditTwoAndNextButtonStateChange(
        firstPwdEdit, LENGTH_MAX_PWD, LENGTH_MIN_PWD, null,
        secondPwdEdit, LENGTH_MAX_PWD, LENGTH_MIN_PWD, null,
        nextButtonView,
        R.drawable.shape_r20_btg_enable, R.drawable.shape_r20_btg_default
    )
}

/** 手机号输入情况，通过文字颜色显示后续按钮的可用状态 */
fun handleInputPhoneEditWithValueCodeText(
    phoneEdit: EditText,
    nextButtonView: TextView,
    phoneTag: String,
    enableColor: Int,
    defaultColor: Int
) {
    // Calls editTextChange directly with a single box, so the ok callback does not check any
    // second field; the state is shown by text colour rather than by a background drawable.
    editTextChange(
        phoneEdit,
        getPhoneMaxEditLength(phoneTag),
        getPhoneMinEditLength(phoneTag), null, {
            // is ok
            nextButtonView.isClickable = true
            nextButtonView.isEnabled = true
            nextButtonView.setTextColor(enableColor)
        }, {
            // is no
            nextButtonView.isClickable = false
            nextButtonView.isEnabled = false
            nextButtonView.setTextColor(defaultColor)
        })
}

/** 手机号输入情况，有稳定的按钮背景样式 */
fun handleInputPhoneEditWithNextButton(
    phoneEdit: EditText,
    nextButtonView: View,
    phoneTag: String
) {
    handleEditOneAndNextButtonStateChange(
        phoneEdit, getPhoneMaxEditLength(phoneTag), getPhoneMinEditLength(phoneTag),
        null, nextButtonView,
        R.drawable.shape_r20_btg_enable, R.drawable.shape_r20_btg_default
    )
}

/** 验证码输入 */
fun handleInputValueCodeEdit(codeEdit: EditText, nextButtonView: Button) {
    // With no second box, the button is enabled as soon as the code length is exactly 4.
    handleEditOneAndNextButtonStateChange(
        codeEdit,
        LENGTH_VALUE_CODE, LENGTH_VALUE_CODE, null,
        nextButtonView,
        R.drawable.shape_r20_btg_enable, R.drawable.shape_r20_btg_default
    )
}

/** 内容输入框，显示剩余可输入字数 */
fun handleInputValueCodeEdit(codeEdit: EditText, textFirst: TextView) {
    // Passes no button, so handleNextButtonState does nothing and only the remaining-count text in
    // textFirst changes.
    handleEditOneAndNextButtonStateChange(
        codeEdit,
        LENGTH_MAX_GKHW_NOTICE, LENGTH_MIN_GKHW_NOTICE, textFirst, null,
        R.drawable.shape_r20_btg_ok, R.drawable.shape_r20_btg_no
    )
}

// 最大手机号码长度（国家码为 +86 时为 11，其他为 15）
private fun getPhoneMaxEditLength(phoneTag: String): Int {
    // "+86" gives 11 for both the maximum and the minimum; every other tag gets the wider 7..15
    // range.
    return if (phoneTag == "+86") 11 else LENGTH_MAX_PHONE
}

// 最小手机号码长度（国家码为 +86 时为 11，其他为 7）
private fun getPhoneMinEditLength(phoneTag: String): Int {
    return if (phoneTag == "+86") 11 else LENGTH_MIN_PHONE
}

/**
 * 一个输入框且后进行按钮的状态处理
 * @param editTextFirst - 第一个输入框
 * @param textFirst - 显示当前可输入字符数的文字块
 * @param nextButtonView - 后续按钮的显示框
 * */
private fun handleEditOneAndNextButtonStateChange(
    editTextFirst: EditText, editFirstMaxLength: Int, editFirstMinLength: Int,
    textFirst: TextView?,
    nextButtonView: View?,
    stateOkResId: Int, stateErrorResId: Int
) {
    // A null second box with 0/0 bounds makes both second-box checks skip, and the first box's ok
    // callback passes true.
    handleEditTwoAndNextButtonStateChange(
        editTextFirst, editFirstMaxLength, editFirstMinLength, textFirst,
        null, 0, 0, null,
        nextButtonView, stateOkResId, stateErrorResId
    )
}

/**
 * 两个输入框且后进行按钮的状态处理
 * @param editTextFirst - 第一个输入框
 * @param textFirst - 显示第一个输入框当前可输入字符数的文字块
 * @param editTextSecond - 第二个输入框
 * @param textSecond - 显示第二个输入框当前可输入字符数的文字块
 * @param nextButtonView - 后续按钮的显示框
 * */
private fun handleEditTwoAndNextButtonStateChange(
    editTextFirst: EditText?, editFirstMaxLength: Int, editFirstMinLength: Int,
    textFirst: TextView?,
    editTextSecond: EditText?, editSecondMaxLength: Int, editSecondMinLength: Int,
    textSecond: TextView?,
    nextButtonView: View?,
    stateOkResId: Int, stateErrorResId: Int
) {
    /** 第一个类型的状态输入变化处理 */
    if (editTextFirst != null) {
        // When the first box is valid, the button also requires the second box's current length
        // within its bounds; for example, phone "+86" with 11 characters but a 5-character
        // password leaves it disabled.
        editTextChange(editTextFirst, editFirstMaxLength, editFirstMinLength, textFirst, {
            // is ok
            handleNextButtonState(
                if (editTextSecond != null) (editSecondMinLength <= editTextSecond.text.length && editTextSecond.text.length <= editSecondMaxLength) else true,
                nextButtonView,
                stateOkResId, stateErrorResId
            )
        }, {
            // is error
            handleNextButtonState(false, nextButtonView, stateOkResId, stateErrorResId)
        })
    }
    /** 第二个类型的状态输入变化处理 */
    if (editTextSecond != null) {
        // Mirrors the first box's check, so editing either field re-evaluates both lengths. The
        // shared watcher reference now points at this box's watcher, and the first box's watcher
        // stays attached.
        editTextChange(editTextSecond, editSecondMaxLength, editSecondMinLength, textSecond, {
            // is ok
            handleNextButtonState(
                if (editTextFirst != null) (editFirstMinLength <= editTextFirst.text.length && editTextFirst.text.length <= editFirstMaxLength) else true,
                nextButtonView,
                stateOkResId, stateErrorResId
            )
        }, {
            // is error
            handleNextButtonState(false, nextButtonView, stateOkResId, stateErrorResId)
        })
    }
}

// 按钮状态调整情况
private fun handleNextButtonState(
    state: Boolean,
    nextButtonView: View?,
    stateOkResId: Int, stateErrorResId: Int
) {
    // A null button makes every state change a no-op.
    if (nextButtonView != null) {
        if (state) {
            nextButtonView.isClickable = true
            nextButtonView.isEnabled = true
            nextButtonView.setBackgroundResource(stateOkResId)
        } else {
            nextButtonView.isClickable = false
            nextButtonView.isEnabled = false
            nextButtonView.setBackgroundResource(stateErrorResId)
        }
    }
}

/**
 * 编辑变化，定制输入变化处理流程
 * @param editText - EditText 控件
 * @param maxLength - 最大输入位数
 * @param minLength - 最小输入位数
 * @param lastLengthText - 当前提示（可输入 x 个字符的文字块）
 * @param textInputOkFun - 变化中且满足条件时后续进行的处理
 * @param textInputErrorFun - 变化中但不满足条件时后续进行的处理
 * */
private fun editTextChange(
    editText: EditText, maxLength: Int, minLength: Int,
    lastLengthText: TextView?,
    textInputOkFun: () -> Unit,
    textInputErrorFun: () -> Unit
) {
    // Assigning a new array replaces any filters already set on the box, leaving only this length
    // cap.
    editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    // 初始化操作
    if (minLength <= editText.text.length && editText.text.length <= maxLength) {
        // Runs once on the existing text so the button matches before any typing; the
        // remaining-count text is not set here, only on the first change.
        textInputOkFun()
    } else {
        textInputErrorFun()
    }
    // 先对上次加过的监听处理进行移除操作
    if (textWatcher != null) {
        // Detaches the last stored watcher from this box only; a watcher stored from a different
        // box is not removed here.
        editText.removeTextChangedListener(textWatcher)
    }
    // 然后对变化处理监听进行新的添加处理
    textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // Remaining characters are the cap minus the current length; for example, 20
            // characters with the 500 notice cap show 480.
            val lastLength = maxLength - editable?.length!!
            lastLengthText?.text = "还能输入 ${lastLength} 个字"
            // The bounds are inclusive, matching the initial check above, so the box reaches the
            // same ok or error result while typing as on setup.
            if (minLength <= editable.length && editable.length <= maxLength) {
                // is ok
                textInputOkFun()
            } else {
                // is error
                textInputErrorFun()
            }
        }
    }
    // Added after the initial check and kept in the shared field so the next call can detach it.
    editText.addTextChangedListener(textWatcher)
}

/*
 * The same watchers, called on the edit box they watch.
 */

@JvmName("watchPhoneWithNextButton")
fun EditText.handleInputPhoneEditWithNextButton(nextButtonView: View, phoneTag: String) =
    handleInputPhoneEditWithNextButton(this, nextButtonView, phoneTag)

/**
 * The receiver compiles to the first JVM parameter, so without a distinct JvmName this would clash
 * with the top-level function taking (EditText, Button).
 */
@JvmName("watchValueCode")
fun EditText.handleInputValueCodeEdit(nextButtonView: Button) =
    handleInputValueCodeEdit(this, nextButtonView)

/**
 * Renamed for the same reason, because its JVM signature would equal
 * handleInputTwoPwdEdit(EditText, EditText, View).
 */
@JvmName("watchTwoPwd")
fun EditText.handleInputTwoPwdEdit(secondPwdEdit: EditText, nextButtonView: View) =
    handleInputTwoPwdEdit(this, secondPwdEdit, nextButtonView)
