/*
 * Checks the server for a newer app version, shows an update dialog, and runs the APK download and
 * install through HttpDownManager. An instance comes from create, is bound to one activity and
 * registers on the event bus at construction. getVersionInfoNew fetches the version and calls
 * showDownloadDialog only when the server's number is above the installed version code.
 * showDownloadDialog binds the dialog views into fields and picks up any existing download for the
 * same URL, and confirm clicks then start, pause, resume or install. The click handlers, download
 * callbacks and updateProgress all read the fields that showDownloadDialog fills, and destroy
 * unregisters the instance and hides both dialogs.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableMineGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.Version
import com.dorvarex.lib.config.gkfwtc.mvp.bean.VersionInfoNew
import com.dorvarex.lib.config.gkfwtc.utils.download.DownInfo
import com.dorvarex.lib.config.gkfwtc.utils.download.DownState.*
import com.dorvarex.lib.config.gkfwtc.utils.download.HttpDownManager
import com.dorvarex.lib.config.gkfwtc.utils.download.HttpProgressOnNextListener
import com.dorvarex.lib.config.gkfwtc.utils.download.ProgressDownSubscriber
import com.dorvarex.lib.config.platform.extension.getVersionCode
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.base.app.BaseApplication

import io.reactivex.Observable

import java.io.File

import org.greenrobot.eventbus.Subscribe

/**
 * Instances are built only through create; every dialog, path and intent uses the single activity
 * passed in.
 */
class VersionUpdateUtils private constructor(
    private val activity: Activity
) {

    /**
     * Built on the first showDownloadDialog and reused afterwards, so its cancelable flag comes
     * from the first Version shown.
     */
    var downloadDialog: MaterialDialog? = null
    /**
     * Created eagerly with the instance; a failed version request sets it to null, and the safe
     * calls then skip showing or dismissing it.
     */
    private var loadingDialog: Dialog? = createLoadingDialog(activity, "请稍候...")
    var downloadVersionName: String? = null
    /**
     * The current APK download task, either matched by URL from HttpDownManager's list or created
     * on the first confirm click; installApk also reads its expected length.
     */
    var downloadInfo: DownInfo? = null
    /**
     * Assigned only in showDownloadDialog; the click handlers and download callbacks read them
     * afterwards.
     */
    lateinit var tvCancel: TextView
    lateinit var tvConfirm: TextView
    /**
     * Set on each confirm click; installApk builds the APK path from this directory.
     */
    var mExternalFilesDir: File? = null
    /**
     * Assigned in showDownloadDialog and updated both by the download listener and by the
     * event-bus updateProgress.
     */
    lateinit var mpbProgress: ProgressBar

    /**
     * Registering here lets updateProgress receive DownInfo events for the whole life of the
     * instance, until destroy.
     */
    init {
        MyEventUtils.register(this)
    }

    companion object {
        fun create(act: Activity): VersionUpdateUtils = VersionUpdateUtils(act)
    }

    /**
     * Unregisters first so no further progress events reach the views, then hides whichever
     * dialogs are showing.
     */
    fun destroy() {
        MyEventUtils.unregister(this)
        dismissDialog()
    }

    /**
     * Does nothing once the activity is finishing; otherwise shows the loading dialog and
     * subscribes to versionsNew(1) through RetrofitServiceManager.
     */
    fun getVersionInfoNew(forceShowDialog: Boolean = false){
        if (activity.isFinishing) return
        loadingDialog?.show()
        val observable: Observable<VersionInfoNew> =
            RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java).versionsNew(1)
        RetrofitServiceManager.getInstance().toSubscribe(
            observable,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Version>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Version>?) {
                    if (activity == null || activity.isDestroyed) return
                    loadingDialog?.dismiss()
                    // Compares against versionNumber, and a null versionNumber becomes 0; e.g.
                    // installed code 12 with server 13 opens the dialog, while 13 with 13 only
                    // logs.
                    val versionCode = getVersionCode(activity)
                    // A null response or null model ends the success path here, after the loading
                    // dialog is already hidden.
                    val versionInfo: Version = t?.model ?: return
                    if (versionCode < versionInfo.versionNumber ?: 0) {
                        showDownloadDialog(versionInfo)
                    } else {
                        LogUtils.v("当前版本号:${versionCode}")
                    }
                }

                // Failure only hides the loading dialog; any exception from dismiss is ignored,
                // and the finally block always clears the field.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    if (activity.isDestroyed) return
                    try {
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog?.dismiss()
                        }
                    } catch (e: Exception) {

                    } finally {
                        loadingDialog = null
                    }
                }
            })
        )
    }

    /**
     * 显示更新弹窗
     */
    @SuppressLint("SetTextI18n")
    fun showDownloadDialog(versionInfo: Version) {
        if (activity.isFinishing) return
        // The first call shows the dialog inside apply; the later show below only runs when a
        // reused dialog was dismissed, e.g. after a cancel tap.
        if (downloadDialog == null) {
            downloadDialog = MaterialDialog(activity).customView(
                R.layout.gkfwtc_update_dialog,
                noVerticalPadding = true
            ).cancelable(
                versionInfo.isForce == null || versionInfo.isForce != 1
            ).apply { show() }
        }
        downloadDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (downloadDialog?.isShowing == false) downloadDialog!!.show()

        val customView = downloadDialog?.getCustomView()!!
        val tvVersionNumber: TextView = customView.findViewById(R.id.tv_version_number)
        val tvDesc: TextView = customView.findViewById(R.id.tv_desc)
        val desc = versionInfo.description ?: ""
        if (TextUtils.isEmpty(desc)) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.movementMethod = ScrollingMovementMethod.getInstance()
            // Turns the two-character sequence backslash-n sent by the server into real line
            // breaks, so "a\\nb" shows as two lines.
            tvDesc.text = desc.replace("\\n", "\n")
        }

        mpbProgress = customView.findViewById(R.id.mpb_download)
        tvCancel = customView.findViewById(R.id.tv_cancel)
        // Uses the same isForce rule as the cancelable flag, so a forced update offers no cancel
        // button.
        tvCancel.visibility =
            if (versionInfo.isForce == null || versionInfo.isForce != 1) View.VISIBLE else View.GONE

        tvConfirm = customView.findViewById(R.id.tv_confirm)
        // Only the first entry whose url equals the version's download link is used; with no
        // match, downloadInfo keeps whatever it already held, possibly null.
        val list = ArrayList<DownInfo>()
        for (info in HttpDownManager.getInstance().downInfos) {
            if (versionInfo.download == info.url) list.add(info)
        }
        if (list.isNotEmpty()) downloadInfo = list[0]
        if (downloadInfo != null) {
            var result = BaseApplication.getContext().getString(R.string.gkfwtc_update_now)
            // Matches the confirm label to the saved state: START shows pause, FINISH shows
            // install, PAUSE, STOP and DOWN show continue, and ERROR shows retry.
            when (downloadInfo!!.state) {
                START -> {
                    result = BaseApplication.getContext().getString(R.string.gkfwtc_pause)
                }
                FINISH -> {
                    result = BaseApplication.getContext().getString(R.string.gkfwtc_install)
                }
                PAUSE, STOP -> {
                    result = BaseApplication.getContext().getString(R.string.gkfwtc_go_on)
                }
                DOWN -> {
                    result = BaseApplication.getContext().getString(R.string.gkfwtc_go_on)
                }
                ERROR -> {
                    result = BaseApplication.getContext().getString(R.string.gkfwtc_retry)
                }
            }
            tvConfirm.text = result
        }
        // The title uses the server's versionCode field, not the versionNumber compared earlier.
        downloadVersionName = "V${versionInfo.versionCode}更新通知"
        tvVersionNumber.text = downloadVersionName
        setDownloadDialogClick(tvCancel, tvConfirm, versionInfo)
    }

    /**
     * 弹窗点击事件
     */
    private fun setDownloadDialogClick(
        tvCancel: TextView,
        tvConfirm: TextView,
        versionInfo: Version
    ) {
        // Cancel only hides the dialog; a running download stays with HttpDownManager, and the
        // progress events keep updating the hidden bar.
        tvCancel.setOnClickListener {
            downloadDialog?.dismiss()
        }
        // With no known task this builds and starts one; otherwise it acts on the task state,
        // pausing a running download, installing a finished one or restarting the rest.
        tvConfirm.setOnClickListener {
            LogUtils.e(downloadInfo?.state.toString())
            mpbProgress.visibility = View.VISIBLE
            tvCancel.text = BaseApplication.getContext().getString(R.string.gkfwtc_download_background)
            // getExternalFilesDir can return null when external storage is unavailable, so the
            // app-private file path is used instead.
            mExternalFilesDir = activity.getExternalFilesDir("download") ?: activity.getFileStreamPath("download")
            if (mExternalFilesDir?.exists() == false) mExternalFilesDir?.mkdirs()
            if (downloadInfo == null) {
                downloadInfo = DownInfo()
                downloadInfo!!.baseUrl = "https://update.example/app/"
                downloadInfo!!.url = versionInfo.download
                // The file name is fixed, so every download writes to the same path that
                // installApk later checks.
                downloadInfo!!.savePath = File(mExternalFilesDir, "gkfwg2c_f.apk").absolutePath
                downloadInfo!!.listener = object : HttpProgressOnNextListener<DownInfo>() {
                    override fun updateProgress(readLength: Long, countLength: Long) {
                        LogUtils.d("download updateProgress ---- $readLength")
                        // Both lengths are cast to Int; e.g. 5,000,000 read of 20,000,000 shows a
                        // quarter-filled bar.
                        mpbProgress.max = countLength.toInt()
                        mpbProgress.progress = readLength.toInt()
                    }

                    override fun onStart() {
                        LogUtils.d("download onStart ----")
                        tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_pause)
                    }

                    override fun onComplete() {
                        LogUtils.d("download onComplete ---- ")
                        tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_install)
                        // Installation starts automatically when the download completes, without a
                        // second tap.
                        installApk()
                    }

                    override fun onNext(t: DownInfo) {
                        LogUtils.d("download on next ---- " + t.state)
                    }
                }
                HttpDownManager.getInstance().startDown(downloadInfo)
            } else {
                LogUtils.d("download updateProgress ---- ${downloadInfo?.readLength}>>>>${downloadInfo?.countLength}")
                when (downloadInfo!!.state) {
                    START -> {
                        // A running download is paused and the button changes to continue; tapping
                        // again reaches the PAUSE branch and resumes it.
                        HttpDownManager.getInstance().pause(downloadInfo)
                        tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_go_on)
                    }
                    FINISH -> {
                        installApk()
                    }
                    PAUSE, STOP -> {
                        HttpDownManager.getInstance().startDown(downloadInfo)
                        tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_pause)
                    }
                    DOWN -> {
                        HttpDownManager.getInstance().startDown(downloadInfo)
                        tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_pause)
                    }
                    ERROR -> {
                        HttpDownManager.getInstance().startDown(downloadInfo)
                        tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_pause)
                    }
                    else -> {
                        HttpDownManager.getInstance().startDown(downloadInfo)
                        tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_pause)
                    }
                }
            }
        }
    }

    /**
     * 安装
     */
    private fun installApk() {
        // Uses the plain VIEW action with FLAG_ACTIVITY_NEW_TASK; the package installer handles
        // the APK MIME type set below.
        val installIntent = Intent("android.intent.action.VIEW")
        installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val apkFile = File(mExternalFilesDir, "gkfwg2c_f.apk")
        // A file counts as complete only when it exists and its size equals countLength; e.g.
        // 19,000,000 bytes on disk against 20,000,000 expected goes to the re-download branch.
        if (apkFile.exists() && apkFile.length() == downloadInfo?.countLength) {
            val data: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(
                    BaseApplication.getContext(),
                    "${activity.packageName}.fileprovider",
                    apkFile
                )
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                data = Uri.fromFile(apkFile)
            }
            installIntent.setDataAndType(data, "application/vnd.android.package-archive")
            activity.startActivity(installIntent)
        } else {
            MyToastUtil.show("文件损坏,重新下载")
            // Deletes the file and drops this task from the manager's subscriber map and download
            // list so startDown treats it as new.
            apkFile.delete()
            @Suppress("UNCHECKED_CAST")
            (HttpDownManager.getInstance().subMap as MutableMap<String, ProgressDownSubscriber<Any>>).remove(downloadInfo?.url)
            (HttpDownManager.getInstance().downInfos as MutableCollection<DownInfo>).remove(downloadInfo)
            // Resetting the state and read length makes the restarted download begin from byte
            // zero instead of resuming.
            downloadInfo?.state = STOP
            downloadInfo?.readLength = 0
            tvConfirm.text = BaseApplication.getContext().getString(R.string.gkfwtc_pause)
            HttpDownManager.getInstance().startDown(downloadInfo)
        }
    }

    /**
     * EventBus delivers each posted DownInfo here; it sets the bar the same way as the listener's
     * updateProgress.
     */
    @Subscribe
    fun updateProgress(info: DownInfo) {
        mpbProgress.max = info.countLength.toInt()
        mpbProgress.progress = info.readLength.toInt()
    }

    /**
     * Each dialog is dismissed only if it is showing, so calling this twice or before any dialog
     * exists does nothing.
     */
    fun dismissDialog() {
        if (downloadDialog?.isShowing == true) {
            downloadDialog?.dismiss()
        }
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

}
