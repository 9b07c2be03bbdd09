/*
 * Measures and clears the app's cached storage. It adds up four locations: external cache,
 * external files, and the app_webview and cache folders beside filesDir. It then shows the total
 * and its share of internal memory. The clean button first asks for confirmation, then deletes
 * each location. The size fields are the shared state between the measuring and the deleting: a
 * size is zeroed only when its delete succeeds, and success is shown only when all four reach
 * zero.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.gk.app.mine.R
import com.gk.app.mine.extension.toGMKSizeStr
import com.wellenor.prison.utils.FileUtils
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.io.File

class MineCleanStorageActivity : BaseActivity() {
    /**
     * Byte counts per location, kept in fields so that after deleting, the total covers only the
     * locations whose delete failed.
     */
    var sizeExternalCache = 0L
    var sizeExternalFiles = 0L
    var sizeRceWebView = 0L
    var sizeRceCache = 0L
    var sizeTotal = 0L
    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_clean_storage
    }

    override fun getTitleId(): Int {
        return R.string.mine_storage_size
    }

    // The screen uses the common title bar with the title above.
    override fun showCommonTitleLayout(): Boolean = true

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView() {
        sizeExternalCache = FileUtils.getFileSizes(externalCacheDir)
        sizeExternalFiles = FileUtils.getFileSizes(getExternalFilesDir(null))
        // filesDir.parent is the app's private data folder, so these paths point at sibling
        // folders of files.
        val webViewPath = filesDir.parent.plus("/app_webview")
        val cachePath = filesDir.parent.plus("/cache")
        // If either measurement throws, the error is ignored and any size not yet read stays at
        // its earlier value, 0 on first load.
        try {
            sizeRceWebView = FileUtils.getFileSizes(File(webViewPath))
            sizeRceCache = FileUtils.getFileSizes(File(cachePath))
        } catch (e: Exception) {
        }
        sizeTotal = sizeExternalCache + sizeExternalFiles + sizeRceWebView + sizeRceCache
        findViewById<TextView>(R.id.tv_cache_storage).text = sizeTotal.toGMKSizeStr()
        // Float division truncated to an int, e.g. 512 MB of cache on 64 GB of internal memory is
        // 0.78, shown as 0%.
        val percent = (sizeTotal.toFloat() / FileUtils.getTotalInternalMemorySize() * 100).toInt()
        findViewById<TextView>(R.id.tv_storage_size_percent).text =
            getString(R.string.mine_storage_size_percent, "$percent%")

        findViewById<Button>(R.id.bt_clean_storage).setOnClickListener {
            // A total of 0 skips the dialog and only shows the no-cache toast.
            if (sizeTotal == 0L) {
                MyToastUtil.show(getString(R.string.mine_had_no_cache))
                return@setOnClickListener
            }
            showBlueConfirmDialog(
                getConfirmPopupView(
                    "",
                    BaseApplication.getContext().getString(R.string.mine_clean_storage_tips),
                    BaseApplication.getContext().getString(R.string.mine_confirm),
                    BaseApplication.getContext().getString(R.string.mine_cancel),
                    //confirm
                    {
                        // externalCacheDir and getExternalFilesDir can be null, so each is checked
                        // before its path is read.
                        if (externalCacheDir != null) {
                            if (FileUtils.delAllFile(externalCacheDir!!.absolutePath)) {
                                sizeExternalCache = 0
                            }
                        }
                        if (getExternalFilesDir(null) != null) {
                            if (FileUtils.delAllFile(getExternalFilesDir(null)!!.absolutePath)) {
                                sizeExternalFiles = 0
                            }
                        }
                        if (FileUtils.delAllFile(webViewPath)) {
                            sizeRceWebView = 0
                        }
                        if (FileUtils.delAllFile(cachePath)) {
                            sizeRceCache = 0
                        }
                        sizeTotal = sizeExternalCache + sizeExternalFiles + sizeRceWebView + sizeRceCache
                        // When any delete fails, no toast is shown, the size text keeps its old
                        // value and the percentage is never refreshed.
                        if (sizeTotal == 0L) {
                            MyToastUtil.show(getString(R.string.mine_clean_success))
                            findViewById<TextView>(R.id.tv_cache_storage).text = "0KB"
                        }
                    },
                    null
                )
            )
        }
    }

    override fun initData() {
    }

}
