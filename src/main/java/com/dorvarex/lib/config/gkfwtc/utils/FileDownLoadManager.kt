/*
 * Opens a file referenced by an ExtensionBean, reusing a previously downloaded copy when the
 * history database still points at an existing file, and downloading it otherwise. fileDownLoad
 * looks up the history by the bean's content URL and deletes a stale row whose file is gone. It
 * then falls through to startToDownload, which needs a CONNECTED IM status, a non-empty URL and
 * storage permissions before downloadFile runs. downloadFile brackets the transfer with the
 * startDownload and endDownload callbacks, records the saved path on success, and passes a
 * FileProvider content URI to openFile. openFile tries in-app handling first, which covers only
 * .apk URIs, and otherwise uses an external viewer intent.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import cn.rongcloud.rce.kit.agk.util.GkFileUtils
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.data.greendao.helper.GkDbHelper
import com.dorvarex.lib.data.greendao.table.GkFileHistory_Table
import com.dorvarex.lib.sdk.utils.extension.ExtensionBean
import io.rong.common.FileUtils
import io.rong.imkit.R
import io.rong.imkit.RongIM
import io.rong.imkit.utils.FileTypeUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import java.io.File

class FileDownLoadManager {
    var TAG = "FileDownLoadManager"

    /**
     * The bean's content is both the history key and the download URL, while comName is the name
     * shown to openFile. startDownload and endDownload are invoked only when a download actually
     * starts.
     */
    fun fileDownLoad(
        mActivity: Activity,
        bean: ExtensionBean,
        startDownload: () -> Unit,
        endDownload: () -> Unit
    ) {
        val fileHistoryEntity = GkDbHelper.fileHistoryQueryByUrl(bean.content)
        if (fileHistoryEntity != null && (!fileHistoryEntity.localPath.isNullOrEmpty())) {
            if (File(fileHistoryEntity.localPath).exists()) {
                // The authority is the package name plus the rc_authorities_fileprovider string,
                // so it must match the provider declared in the manifest. The same concatenation
                // is repeated in onSuccess and processApkFile.
                val uri = FileProvider.getUriForFile(
                    mActivity.applicationContext,
                    mActivity.applicationContext.packageName + mActivity.applicationContext.resources.getString(
                        R.string.rc_authorities_fileprovider
                    ), File(fileHistoryEntity.localPath)
                );
                openFile(mActivity, bean.comName, uri);
                return
            } else {
                // Removing the stale row lets the later successful download insert a fresh entry
                // instead of leaving one that points at a missing file.
                GkDbHelper.fileHistoryDeleteByUrl(bean.content)
            }
        }
        startToDownload(mActivity, bean, startDownload, endDownload);
    }

    private fun startToDownload(
        mActivity: Activity,
        fileInfo: ExtensionBean,
        startDownload: () -> Unit,
        endDownload: () -> Unit
    ) {
        // 非连接状态无法下载
        if (RongIM.getInstance()
                .currentConnectionStatus !== RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
        ) {
            MyToastUtil.show(mActivity.resources.getString(R.string.rc_notice_network_unavailable))
            return
        }
        // url为空无法下载
        if (fileInfo.content.isNullOrEmpty()) {
            MyToastUtil.show(mActivity.resources.getString(R.string.rc_ac_file_url_error))
            return
        }

        // The download runs inside the callback given to checkAndRequestPermission, so its timing
        // depends on when that helper invokes it.
        mActivity.checkAndRequestPermission({
            downloadFile(mActivity, fileInfo, startDownload, endDownload)
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    private fun downloadFile(
        mActivity: Activity,
        fileInfo: ExtensionBean,
        startDownload: () -> Unit,
        endDownload: () -> Unit
    ) {
        startDownload()
        MyToastUtil.show("开始下载")
        // This directory is both the download target and the base used to rebuild the saved path
        // in onSuccess.
        val fileDirPath = GkFileUtils.getPathByType(mActivity, 3)
        // The tag is the current time modulo 100000, as a string; for example, 1700000123456 ms
        // gives "23456".
        val PROGRESS_DIALOG_TAG = "" + System.currentTimeMillis() % 100000
        // Taking .name strips any directory part, so "docs/report.pdf" becomes "report.pdf". A
        // null comName makes !! throw before anything is downloaded.
        val localName = File(fileInfo.comName!!).name
        GkFileUtils.downFileWithProgress(
            mActivity.applicationContext,
            PROGRESS_DIALOG_TAG,
            fileInfo.content,
            "file",
            localName,
            fileDirPath, object : IRongCallback.IDownloadMediaFileCallback {
                // realName may be replaced by onFileNameChanged, and onSuccess builds the path
                // from whichever value is current at that moment.
                var realName: String = localName // 下载成功后可获取到服务端重命名后的fileName
                override fun onFileNameChanged(fileName: String) {
                    realName = File(fileName).name
                }

                override fun onProgress(progress: Int) {
                }

                override fun onSuccess() {
                    // With fileDirPath "/x/files" and realName "report(1).pdf", savePath becomes
                    // "/x/files/report(1).pdf".
                    val savePath = fileDirPath + File.separator + realName
                    val saveFile = File(savePath)
                    val uri = FileProvider.getUriForFile(
                        mActivity.applicationContext,
                        mActivity.applicationContext.packageName + mActivity.applicationContext.resources.getString(
                            R.string.rc_authorities_fileprovider
                        ), saveFile
                    );
                    // The row is keyed by the content URL that fileDownLoad queries next time.
                    // comSize must be non-null, or !! throws.
                    GkDbHelper.fileHistoryInsert(
                        GkFileHistory_Table(
                            fileInfo.content,
                            saveFile.absolutePath,
                            fileInfo.comSize!!,
                            realName,
                            "file"
                        )
                    )
                    LogUtils.e(TAG, "localpath=${saveFile.absolutePath}")
                    LogUtils.e(TAG, "uri=${uri}")
                    // endDownload runs in each terminal callback (success, error and cancel),
                    // which pairs it with the earlier startDownload.
                    endDownload()
                    openFile(mActivity, realName, uri)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    endDownload()
                    MyToastUtil.show("下载失败")
                }

                override fun onCanceled() {
                    endDownload()
                    MyToastUtil.show("下载取消")
                }
            }
        )
    }

    /**
     * Any exception from the preview or from startActivity, such as ActivityNotFoundException when
     * no app handles the intent, is caught and reported with the same can-not-open toast.
     */
    internal fun openFile(mActivity: Activity, fileName: String?, fileSavePath: Uri) {
        try {
            // 预览文件
            if (!openInsidePreview(mActivity, fileName, fileSavePath)) {
                // 其他文件直接调用系统外部应用打开
                val intent = FileTypeUtils.getOpenFileIntent(mActivity.applicationContext, fileName, fileSavePath)
                if (intent != null) {
                    // The read grant lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    mActivity.startActivity(intent)
                } else {
                    MyToastUtil.show(mActivity.resources.getString(R.string.rc_ac_file_preview_can_not_open_file))
                }
            }
        } catch (e: Exception) {
            MyToastUtil.show(mActivity.resources.getString(R.string.rc_ac_file_preview_can_not_open_file))
        }
    }

    /**
     * Returns true only when it handled the file itself, which happens only for a URI string
     * ending in ".apk". Every other URI returns false, so openFile builds an external intent.
     */
    private fun openInsidePreview(mActivity: Activity, fileName: String?, uri: Uri): Boolean {
        val fileUriString = uri.toString()
        if (fileUriString.endsWith(".txt")) {
            return false
        }
        if (fileUriString.endsWith(".apk")) {
            processApkFile(mActivity, uri)
            return true
        }
        return false
    }

    private fun processApkFile(mActivity: Activity, uri: Uri) {
        // A content URI is handed straight to the package installer together with a read grant.
        if (FileUtils.uriStartWithContent(uri)) {
            val value = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
            value.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mActivity.startActivity(value)
        } else {
            var apkFilePath = uri.toString()
            if (FileUtils.uriStartWithFile(uri)) {
                apkFilePath = apkFilePath.substring(7)
            }
            val apkFile = File(apkFilePath)

            //7.0必须使用Content Uri
            val apkUri: Uri
            if (!apkFile.exists()) {
                MyToastUtil.show(mActivity.resources.getString(R.string.rc_file_not_exist))
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    apkUri = FileProvider.getUriForFile(
                        mActivity.applicationContext,
                        mActivity.applicationContext.packageName + mActivity.applicationContext.getString(R.string.rc_authorities_fileprovider),
                        apkFile
                    )
                } catch (e: Exception) {
                    throw RuntimeException("Please check IMKit Manifest FileProvider config.")
                }
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                mActivity.startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                // Older versions get a raw file URI. Assigning flags here replaces any flags set
                // earlier rather than adding to them.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setDataAndType(
                    Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive"
                )
                mActivity.startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy initialization creates the manager once, on first access, under a
         * lock, so concurrent first reads all receive the same object.
         */
        val instance: FileDownLoadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FileDownLoadManager()
        }
    }
}
