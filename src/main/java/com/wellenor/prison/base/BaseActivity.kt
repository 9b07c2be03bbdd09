/*
 * Base activity that every screen here extends: it injects a presenter, adapts the screen and
 * status bar in onCreate, and offers ready-made dialogs. onCreate runs the steps in a fixed order:
 * screen adaptation, then injection through setupComponent, then the status-bar helper, then the
 * subclass's initView, and last the zeroing of the status-bar placeholder. The loading dialog and
 * the bottom dialog are each created once, kept in fields and reused. The confirm and permission
 * dialogs are built fresh from layouts on each call. onDestroy dismisses the kept dialogs and
 * undoes the screen adaptation.
 */
package com.wellenor.prison.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.wellenor.prison.R
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.toast
import com.wellenor.prison.utils.DialogAction
import com.wellenor.prison.utils.SingleButtonCallback
import com.wellenor.prison.utils.download.entity.DownInfo
import com.gk.lib.face.utils.ToSettingUtils
import com.dorvarex.lib.config.platform.utils.initStatusBaseBar
import com.dorvarex.lib.config.platform.utils.resetScreenAdaptOrientation
import com.dorvarex.lib.config.platform.utils.setScreenAdaptDefault
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import javax.inject.Inject

/**
 * Subclasses must supply initView and may override getStatusBar and setupComponent to change the
 * layout or injection steps.
 */
abstract class BaseActivity: RxAppCompatActivity(), BaseView  {

    /**
     * Created on the first showLoading call and reused after that; hideLoading only dismisses it
     * and keeps the instance.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * Built once, then each showBottomDialog call swaps its content view.
     */
    private var bottomDialog: Dialog? = null
    /**
     * Filled in by setupComponent during onCreate, so reading it before super.onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var basePresenter: BasePresenter
    var errorMessageDialog: MaterialDialog? = null
    var downloadDialog: MaterialDialog? = null
    var downloadInfo: DownInfo? = null
    lateinit var tvConfirm : TextView
    lateinit var tvCancel : TextView
    lateinit var mpbProgress : ProgressBar

    abstract fun initView()

    override fun close() {
        finish()
    }

    override fun showErrorMessage(title: String?, content: String,
                                  confirmListener: (() -> Unit)?, canDismiss: Boolean,
                                  positiveText: String, negativeText: String) {
        // Skips the dialog when the activity is already finishing, so no window is attached to a
        // screen that is going away.
        if(!isFinishing){
            // A null title becomes an empty string, and no cancel listener is passed.
            showMessageDialog(title ?: "", content, positiveText, negativeText,
                    confirmListener, null)
        }
    }

    fun showDoubleButtonMessage(title:String?,content: String,confirmListener: (() -> Unit) ,
                                cancelListener: (() -> Unit)? , canDismiss: Boolean = true,
                                positiveText: String = getString(R.string.confirm), negativeText: String = getString(R.string.cancel)){
        // Unlike showErrorMessage, this has no isFinishing check and forwards the cancel listener.
        showMessageDialog(title ?: "", content, positiveText, negativeText,
               confirmListener, cancelListener)
    }

    /**
     * 新提示框
     */
    fun showConfirmDialog(msg:String,content:String,callback: SingleButtonCallback,@DrawableRes imgRes:Int = R.mipmap.real_meeting_dialog) {
        val view = LayoutInflater.from(this).inflate(R.layout.order_confirm_dialog, null)
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_confirm).text = msg
        view.findViewById<ImageView>(R.id.iv_confirm_img).setImageResource(imgRes)
        // The inflated view is passed in directly, with scrolling off and no vertical padding.
        val dialog =
            MaterialDialog(this).customView(null, view, false, true)
        dialog.show()

        // Cancel only closes the dialog and the callback is not told.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        // The dialog is dismissed first, so the callback receives an already closed dialog
        // together with POSITIVE.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            callback.onClick(dialog,DialogAction.POSITIVE)
        }
    }

    fun showPermissionDialog(title:String? = getString(R.string.common_permission_title)
                            ,content:String? = getString(R.string.common_permission_content)
                            ,cancel:String? = getString(R.string.common_permission_cancel)
                            ,confirm:String? = getString(R.string.common_permission_confirm)
                            ,canCancel:Boolean? = true, callback:SingleButtonCallback? = null) {
        val view = LayoutInflater.from(this).inflate(R.layout.face_dialog_permission, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_confirm).text = confirm
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        tv_cancel.text = cancel
        // An empty cancel text hides the cancel button, which leaves only confirm.
        if(cancel!!.isEmpty()){
            tv_cancel.visibility = View.GONE
        }
        val dialog =
            MaterialDialog(this).customView(null, view, false, true).cancelOnTouchOutside(canCancel!!)
                .cancelable(canCancel)
        dialog.show()

        tv_cancel.setOnClickListener {
            dialog.dismiss()
            callback?.onClick(dialog,DialogAction.NEGATIVE)
        }

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            // With no callback, confirm opens the app's permission settings, and cancel then only
            // dismisses the dialog.
            if(callback == null){
                ToSettingUtils.goPermission(this)
            }else{
                callback.onClick(dialog,DialogAction.POSITIVE)
            }
        }
    }

    override fun hideProgress() {

    }


    override fun showMessage(msg: String) {
        toast(msg)
    }

    override fun showError(error: String) {

    }

    override fun showProgress(msg: String,progress:Int) {

    }

    override fun showProgress(msg: String) {

    }

    override fun showLoading(title: String) {
        if (isFinishing) {
            return
        }
        // If a dialog already exists, it is retitled and shown only when hidden, so repeated calls
        // never stack dialogs.
        loadingDialog?.run {
            setTitle(title)
            if(!isShowing){
                show()
            }
        } ?: run {
            // On the first call a dialog is built with the given title and the "please wait"
            // message, then stored for reuse.
            val dialog = MaterialDialog(this).title(null, title)
                .message(R.string.please_wait)
            dialog.show()
            loadingDialog = dialog
        }
    }
    fun showBottomDialog(contentView:View) {
        if(bottomDialog == null)
            bottomDialog = Dialog(this, R.style.BottomDialog)
        bottomDialog?.setContentView(contentView)
        bottomDialog?.setCanceledOnTouchOutside(true)
        // The layout params are read only after setContentView has attached the view, which is
        // what makes them non-null here.
        val layoutParams = contentView.layoutParams
        // Forces full screen width; for example, on a 1080-pixel-wide display the content becomes
        // 1080 pixels wide.
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        bottomDialog?.window!!.setGravity(Gravity.BOTTOM)
        bottomDialog?.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        // The dialog is shown only if it is hidden, so a call while it is open replaces its
        // content in place.
        if(bottomDialog?.isShowing != true){
            bottomDialog?.show()
        }
    }

    fun dismissBottomDialog() {
        if(bottomDialog?.isShowing == true){
            bottomDialog?.dismiss()
        }
    }

    override fun hideLoading() {
        if (!this.isFinishing) {
            loadingDialog?.dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen adaptation runs first, and injection runs before initView so that subclasses can
        // use basePresenter there.
        setScreenAdaptDefault(this)
        setupComponent()
        initStatusBaseBar(this)
        initView()
        // This runs after initView, so the view returned by getStatusBar already exists.
        initStatusBar()
    }

    private fun initStatusBar(){
        getStatusBar()?.let {
            // Collapses the placeholder to zero height; when getStatusBar returns null, the
            // default, nothing changes.
            it.layoutParams.height = 0
        }
    }

    private fun initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    open fun getStatusBar():View?{
        return null
    }

    open fun setupComponent() {
        // Builds a subcomponent bound to this activity through ApiModule and injects this
        // instance's fields.
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    /**
     * Checks only whether GPS or network location is switched on in system settings; runtime
     * permission is not checked here.
     */
    fun requestLocationService(){
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps_enabled = false
        var network_enabled = false
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if(gps_enabled||network_enabled){
            // 定位可用，或网络可用
        }else{
            // Passing false makes the dialog non-cancelable, so the user must pick one of the two
            // buttons.
            showPermissionDialog(getString(R.string.location_permission_title)
                    ,getString(R.string.location_permission_content)
                    ,getString(R.string.cancel)
                    ,getString(R.string.go_open)
                    ,false){ dialog, which ->
                when(which){
                    DialogAction.POSITIVE -> {
                        val intent = Intent()
                        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        // The settings screen is started from the application context, which needs
                        // NEW_TASK because that context has no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        PrisonReleaseApplication.instance.application.startActivity(intent)
                    }
                    DialogAction.NEGATIVE -> {
                        // Declining to enable location closes this screen.
                        finish()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        // The bottom and error dialogs are dismissed here and screen orientation adaptation is
        // reset, so no dialog stays attached to the destroyed activity.
        dismissBottomDialog()
        resetScreenAdaptOrientation(this)
        if (errorMessageDialog?.isShowing == true){
            errorMessageDialog?.dismiss()
        }
    }

}
