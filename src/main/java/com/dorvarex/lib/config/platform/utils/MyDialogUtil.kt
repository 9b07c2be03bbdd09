/*
 * Builds and shows the app's dialogs in three families: plain Android Dialog objects (a loading
 * spinner and bottom or centre sheets that wrap a caller's view), XPopup confirm popups and
 * CommonCenterPop popups, and one MaterialDialog prompt. Functions with no Activity or Context
 * parameter attach to whatever ActivityUtils reports as the top activity. The short
 * showMessageDialog and showNew* overloads only fill in defaults and forward to the fuller
 * variants. Functions that return a Dialog have already shown it, and the caller holds it to
 * dismiss it later.
 */
package com.dorvarex.lib.config.platform.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.platform.R

/**
 * 创建Loading弹窗,可返回关闭,点击外部不关闭
 */
fun createLoadingDialog(context: Context, msg: String?): Dialog {
    // Inflating with a null root leaves the view with no layout params, so the window size is set
    // directly further down.
    val v = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog, null)
    val tipTextView = v.findViewById<TextView>(R.id.tipTextView)
    // A null or empty msg keeps the layout's default tip text.
    if (null != msg && "" != msg) tipTextView.text = msg
    val loadingDialog = Dialog(context, R.style.common_loading_dialog_style)
    // Passing the flag as both value and mask sets only that bit, so the window's relation to the
    // input method changes and every other window flag is left as it was.
    loadingDialog.window?.setFlags(
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
    )
    // A dim amount of zero keeps the screen behind the spinner at full brightness.
    loadingDialog.window?.setDimAmount(0f)
    // The back key cancels the spinner, but touches outside it do not.
    loadingDialog.setCancelable(true)
    loadingDialog.setCanceledOnTouchOutside(false)
    loadingDialog.setContentView(v)
    // Width is 30% of the screen width, so a 1080 px wide screen gives 324 px; the height wraps
    // the content.
    val width = (context.resources.displayMetrics.widthPixels * 0.3).toInt()
    loadingDialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    return loadingDialog
}


/**
 *  弹出默认样式信息提示弹窗--点击屏幕或物理返回键不关闭
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param confirmListener 点击确定的监听
 */
fun showMessageDialog(
    message: CharSequence,
    confirmBt: String,
    confirmListener: () -> Unit
) {
    // The empty cancel text reaches the titled overload, where a blank cancelBt makes asConfirm
    // hide the cancel button, so only one button shows.
    showMessageDialog(message, confirmBt, "", confirmListener, null)
}


/**
 *  弹出默认样式信息提示弹窗--点击屏幕或物理返回键不关闭
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param cancelBt 取消按钮显示文字
 * @param confirmListener 点击确定的监听
 * @param cancelListener 点击取消的监听
 */
fun showMessageDialog(
    message: CharSequence,
    confirmBt: String,
    cancelBt: String,
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)?
) {
    // The title is read from application resources, so this step needs no activity.
    val title = Utils.getApp().getString(R.string.common_dialog_title)
    showMessageDialog(title, message, confirmBt, cancelBt, confirmListener, cancelListener)
}

/**
 * 新的单个按钮弹窗样式
 */
fun showNewSingleMessageDialog(
    message: CharSequence,
    confirmBt: String,
    confirmListener: () -> Unit
) {
    // Passes a null title and null cancel text, which showNewMessageDialog documents as hiding the
    // cancel button; there is no cancel listener.
    showNewMessageDialog(null, message, confirmBt, null, confirmListener, null)
}

/**
 *  新的单个按钮弹窗样式
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param cancelBt 取消按钮显示文字
 * @param confirmListener 点击确定的监听
 */
fun showNewSingleCancelMessageDialog(
    message: CharSequence,
    confirmBt: String,
    cancelBt: String,
    confirmListener: () -> Unit
) {
    // The cancel button shows, but it has no listener.
    showNewMessageDialog(null, message, confirmBt, cancelBt, confirmListener, null)
}

/**
 * 新的按钮弹窗样式(带标题)
 * @param title 标题
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param cancelBt 取消按钮显示文字
 * @param confirmListener 点击确定的监听
 */
fun showNewSingleTitleCancelMessageDialog(
    title: String? = null,
    message: CharSequence,
    confirmBt: String,
    cancelBt: String,
    confirmListener: () -> Unit
) {
    showNewMessageDialog(title, message, confirmBt, cancelBt, confirmListener, null)
}

/**
 * 新的按钮弹窗样式
 * @param title 标题可为null
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param cancelBt 取消按钮显示文字, 为null时不显示
 * @param confirmListener 点击确定的监听
 * @param cancelListener 点击取消的监听
 */
fun showNewMessageDialog(
    title: String? = null,
    message: CharSequence,
    confirmBt: String,
    cancelBt: String?,
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)?
) {
    // The popup view and its builder both use this same top activity.
    val activity = ActivityUtils.getTopActivity()
    val centerPop =
        CommonCenterPop(activity, title, message, confirmBt, cancelBt, confirmListener, cancelListener)
    // Only blur and animation are configured here, so outside touches and the back key follow
    // XPopup defaults, unlike showNewMessageLimitDialog.
    val builder = XPopup.Builder(activity)
        .hasBlurBg(false)
        .popupAnimation(PopupAnimation.NoAnimation)
        .asCustom(centerPop)
    builder.show()
}

/**
 * 提示弹窗(限制性提示),如版本更新,不能物理按键返回,不能触摸屏幕关闭的提示弹窗
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param cancelBt 取消按钮显示文字, 为null时不显示
 * @param confirmListener 点击确定的监听
 * @param cancelListener 点击取消的监听
 */
fun showNewMessageLimitDialog(
    message: CharSequence,
    confirmBt: String,
    cancelBt: String?,
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)?
) {
    val activity = ActivityUtils.getTopActivity()
    val centerPop =
        CommonCenterPop(activity, null, message, confirmBt, cancelBt, confirmListener, cancelListener)
    // Outside touches are ignored, and onBackPressed returning true consumes the back key, so only
    // the popup's buttons close it.
    val builder = XPopup.Builder(activity)
        .dismissOnTouchOutside(false)
        .hasBlurBg(false)
        .setPopupCallback(object : SimpleCallback() {
            override fun onBackPressed(popupView: BasePopupView): Boolean {
                return true
            }
        })
        .popupAnimation(PopupAnimation.NoAnimation)
        .asCustom(centerPop)
    builder.show()
}

/**
 * 普通的提示信息弹窗
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param cancelBt 取消按钮显示文字, 为空白时不显示
 * @param confirmListener 点击确定的监听
 * @param cancelListener 点击取消的监听
 */
fun showMessageDialog(
    title: String,
    message: CharSequence,
    confirmBt: String,
    cancelBt: String,
    confirmListener: (() -> Unit)?,
    cancelListener: (() -> Unit)?
) {
    // With no top activity this returns quietly and nothing is shown.
    val activity = ActivityUtils.getTopActivity() ?: return
    val builder = XPopup.Builder(activity)
        .hasBlurBg(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.NoAnimation)
        .hasNavigationBar(true)
        .setPopupCallback(object : SimpleCallback() {
            override fun onBackPressed(popupView: BasePopupView): Boolean {
                return true
            }
        })
    // asConfirm takes the cancel text before the confirm text; its last argument hides the cancel
    // button when cancelBt is blank, for example "" or "  ".
    builder.asConfirm(title, message, cancelBt, confirmBt, confirmListener, cancelListener, cancelBt.isBlank()).show()
}

/**
 * messageDialog
 */
fun showMessageDialog(
    activity: Activity,
    title: String,
    message: CharSequence,
    confirmBt: String,
    cancelBt: String,
    confirmListener: (() -> Unit)?,
    cancelListener: (() -> Unit)?
) {
    // Nothing is shown for an activity that is already finishing.
    if (activity.isFinishing) return
    val builder = XPopup.Builder(activity)
        .hasBlurBg(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.NoAnimation)
        .hasNavigationBar(true)
        .setPopupCallback(object : SimpleCallback() {
            override fun onBackPressed(popupView: BasePopupView): Boolean {
                return true
            }
        })
    // Same configuration as the top-activity overload; a blank cancelBt again hides the cancel
    // button.
    builder.asConfirm(title, message, cancelBt, confirmBt, confirmListener, cancelListener, cancelBt.isBlank()).show()
}


/**
 * 使用MD创建提示弹窗
 * @param title - 标题
 * @param content - 提示信息
 * @param callback - 提示回调
 * @param canDismiss - 是否显示取消按钮
 * @param positiveText - 右边按钮Text
 * @param negativeText - 左边按钮Text
 */
fun showErrorMessage(
    activity: Activity?,
    title: String?,
    content: CharSequence,
    callback: ((MaterialDialog) -> Unit)?,
    canDismiss: Boolean,
    positiveText: String,
    negativeText: String
) {
    // A null or finishing activity gets no dialog.
    if (activity == null || activity.isFinishing) return
    // canDismiss sets back-key and outside-touch cancelling and also gates the negative button
    // below; when callback is null, the positive button reads the common_close string no matter
    // what positiveText is.
    MaterialDialog(activity).message(text = content).cancelable(canDismiss)
        .positiveButton(
            null,
            if (callback == null) activity.getString(R.string.common_close) else positiveText,
            click = callback
        ).apply {
            // The title is set only when one is given.
            title?.let {
                title(null, it)
            }
            // A negative button is added only when a callback exists, canDismiss is true and
            // negativeText is non-empty; it gets no click handler of its own.
            if (callback != null && canDismiss) {
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton(null, negativeText)
                }
            }
        }.show()
}

/**
 * 普通的提示信息弹窗
 * @param message 弹窗中的主要内容
 * @param confirmBt 单个按钮显示的文字,确定按钮
 * @param cancelBt 取消按钮显示文字, 为空白时不显示
 * @param confirmListener 点击确定的监听
 * @param cancelListener 点击取消的监听
 */
fun getConfirmPopupView(
    title: String?,
    message: CharSequence?,
    confirmBt: String?,
    cancelBt: String?,
    confirmListener: (() -> Unit)?,
    cancelListener: (() -> Unit)?
):ConfirmPopupView {
    // The popup is built on the top activity but not shown, so a caller can restyle it before
    // showing it, as showBlueConfirmDialog does.
    val builder = XPopup.Builder(ActivityUtils.getTopActivity())
        .hasBlurBg(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.NoAnimation)
        .hasNavigationBar(true)
        .setPopupCallback(object : SimpleCallback() {
            override fun onBackPressed(popupView: BasePopupView): Boolean {
                return true
            }
        })
    // A null cancelBt gives false here, so the cancel button stays; it is hidden only when
    // cancelBt is non-null and blank.
    return builder.asConfirm(title, message, cancelBt, confirmBt, confirmListener, cancelListener, cancelBt?.isBlank() == true)
}

fun showBlueConfirmDialog(confirmPopupView: ConfirmPopupView){
    // post queues the recolouring to run after this function returns, which is after show() below;
    // the confirm and cancel texts get two different common colours.
    confirmPopupView.post {
        confirmPopupView.confirmTextView.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.common_color_FF127CF3))
        confirmPopupView.cancelTextView.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.common_color_FF3F4755))
    }

    confirmPopupView.show()
}



/**
 * Shows a full-width bottom sheet in the top activity that closes on an outside touch or the back
 * key.
 */
fun showBottomDialog(contentView: View): Dialog {
    //如果ContentView有父布局,需要把父布局去除,不然不会显示弹窗.
    if (contentView.parent != null) {
        (contentView.parent as? ViewGroup)?.removeView(contentView)
    }
    val activity = ActivityUtils.getTopActivity()
    val dialog = Dialog(activity, R.style.common_BottomDialog)
    dialog.setContentView(contentView)
    dialog.setCanceledOnTouchOutside(true)
    // setContentView has just given the view layout params, so params is set here; its width is
    // then forced to the full screen width in pixels.
    val params = contentView.layoutParams
    params.width = activity.resources.displayMetrics.widthPixels
    contentView.layoutParams = params
    dialog.window?.setGravity(Gravity.BOTTOM)
    dialog.window?.setWindowAnimations(R.style.common_BottomDialog_Animation)
    if (!dialog.isShowing) {
        dialog.show()
    }
    return dialog
}

/**
 * Works like showBottomDialog, but the sheet is centred and outside touches do not close it; it
 * keeps the bottom style and animation.
 */
fun showCenterDialog(contentView: View): Dialog {
    //如果ContentView有父布局,需要把父布局去除,不然不会显示弹窗.
    if (contentView.parent != null) {
        (contentView.parent as? ViewGroup)?.removeView(contentView)
    }
    val activity = ActivityUtils.getTopActivity()
    val dialog = Dialog(activity, R.style.common_BottomDialog)
    dialog.setContentView(contentView)
    dialog.setCanceledOnTouchOutside(false)
    val params = contentView.layoutParams
    params.width = activity.resources.displayMetrics.widthPixels
    contentView.layoutParams = params
    dialog.window?.setGravity(Gravity.CENTER) //可以改为Bottom
    dialog.window?.setWindowAnimations(R.style.common_BottomDialog_Animation)
    if (!dialog.isShowing) {
        dialog.show()
    }
    return dialog
}

/**
 * Same as the top-activity showBottomDialog, but it uses the activity passed in.
 */
fun showBottomDialog(contentView: View, activity: Activity): Dialog {
    //如果ContentView有父布局,需要把父布局去除,不然不会显示弹窗.
    if (contentView.parent != null) {
        (contentView.parent as? ViewGroup)?.removeView(contentView)
    }
    val dialog = Dialog(activity, R.style.common_BottomDialog)
    dialog.setContentView(contentView)
    dialog.setCanceledOnTouchOutside(true)
    val params = contentView.layoutParams
    params.width = activity.resources.displayMetrics.widthPixels
    contentView.layoutParams = params
    dialog.window?.setGravity(Gravity.BOTTOM)
    dialog.window?.setWindowAnimations(R.style.common_BottomDialog_Animation)
    if (!dialog.isShowing) {
        dialog.show()
    }
    return dialog
}

/**
 * Neither the back key nor outside touches close this sheet, so the caller must dismiss the dialog
 * it returns.
 */
fun showBottomLimitDialog(contentView: View, activity: Activity): Dialog {
    //如果ContentView有父布局,需要把父布局去除,不然不会显示弹窗.
    if (contentView.parent != null) {
        (contentView.parent as? ViewGroup)?.removeView(contentView)
    }
    val dialog = Dialog(activity, R.style.common_BottomDialog)
    dialog.setContentView(contentView)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    val params = contentView.layoutParams
    params.width = activity.resources.displayMetrics.widthPixels
    contentView.layoutParams = params
    dialog.window?.setGravity(Gravity.BOTTOM)
    dialog.window?.setWindowAnimations(R.style.common_BottomDialog_Animation)
    if (!dialog.isShowing) {
        dialog.show()
    }
    return dialog
}

fun showBottomDialogCancel(contentView: View): Dialog {
    //如果ContentView有父布局,需要把父布局去除,不然不会显示弹窗.
    if (contentView.parent != null) {
        (contentView.parent as? ViewGroup)?.removeView(contentView)
    }
    val activity = ActivityUtils.getTopActivity()
    val dialog = Dialog(activity, R.style.common_BottomDialog)
    dialog.setContentView(contentView)
    // With cancelable false, Dialog also ignores outside touches, so neither the back key nor a
    // touch outside closes the sheet.
    dialog.setCancelable(false)
    val params = contentView.layoutParams
    params.width = activity.resources.displayMetrics.widthPixels
    contentView.layoutParams = params
    dialog.window?.setGravity(Gravity.BOTTOM)
    dialog.window?.setWindowAnimations(R.style.common_BottomDialog_Animation)
    if (!dialog.isShowing) {
        dialog.show()
    }
    return dialog
}

/**
 * @Describe 显示 ConfirmPopupView
 * @param context 上下文
 * @param basePopupView 需要显示的view
 */
fun showCustomPopupViewDialog(context: Context, basePopupView: ConfirmPopupView) {
    // isDestroyOnDismiss releases the popup once it is dismissed, and the shadow background is
    // turned on; back presses and outside touches are ignored.
    val builder = XPopup.Builder(context)
        .isDestroyOnDismiss(true)
        .dismissOnTouchOutside(false)
        .hasNavigationBar(true)
        .setPopupCallback(object : SimpleCallback() {
            override fun onBackPressed(popupView: BasePopupView): Boolean {
                return true
            }
        })
        .hasShadowBg(true)
        .asCustom(basePopupView)
    builder.show()
}
