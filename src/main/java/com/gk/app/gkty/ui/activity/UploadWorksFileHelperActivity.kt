/*
 * Lets the user choose one document for a work submission, show it, preview it, clear it and hand
 * the choice back to the caller. The current choice lives in bean. It arrives through the "data"
 * extra, is replaced when the list screen started with REQUEST_PDF returns, and is cleared by
 * blanking its url. Whether the file card or the empty placeholder shows depends on bean's url
 * being non-empty, checked in initView and again in onActivityResult. Preview opens a local copy
 * when FileUtil returns a path, and otherwise downloads the file first. The presenter is only
 * released in onDestroy.
 */
package com.gk.app.gkty.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.util.getFileHelperLoginUrl
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyFileHelperContract
import com.gk.app.gkty.mvp.presenter.GktyFileHelperPresenter
import com.dorvarex.lib.config.gkfwtc.utils.FileUtil
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import io.rongcloud.moment.kit.utils.SystemUtils

class UploadWorksFileHelperActivity : BaseMvpActivity<GktyFileHelperContract.IGktyFileHelperView, GktyFileHelperPresenter>(),
    GktyFileHelperContract.IGktyFileHelperView, View.OnClickListener {

    /**
     * Current selection. A null bean and a blank url both mean no file is shown.
     */
    var bean: GkywFilesDetail? = null
    /**
     * Request code passed to the list route so that onActivityResult can recognise its result.
     */
    private val REQUEST_PDF = 1000
    /**
     * Set in initView. Both the coloured hint and the copy button read it, so it stays empty until
     * initView runs.
     */
    var fileHelpterWebUrl = ""

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_upload_works_file_helper

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): GktyFileHelperPresenter = GktyFileHelperPresenter()

    override fun getBundleExtras(extras: Bundle?) {
        // A missing bundle or key leaves bean null. An extra of another type makes the cast throw.
        bean = extras?.getSerializable("data") as GkywFilesDetail?
    }

    override fun getTitleId(): Int = R.string.gkty_title_upload_file_helper

    override fun initView() {
        fileHelpterWebUrl = getFileHelperLoginUrl()
        findViewById<ImageView>(R.id.common_title_left_image).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_scan).setOnClickListener(this)
        findViewById<TextView>(R.id.common_title_right_text).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select_contributions).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_preview).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)
        // isNullOrEmpty is true for a null bean, so a null bean shows the placeholder.
        if (!bean?.url.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_file_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.dataNo).visibility = View.GONE
            findViewById<TextView>(R.id.tv_file_name).text = bean?.name
            // Only initView fills the date line. onActivityResult sets just the name, so this text
            // keeps its old value after a new pick.
            findViewById<TextView>(R.id.tv_file_date_and_size).text = bean?.createTime
        } else {
            findViewById<RelativeLayout>(R.id.rl_file_content).visibility = View.GONE
            findViewById<TextView>(R.id.dataNo).visibility = View.VISIBLE
        }
        val tvColor = findViewById<TextView>(R.id.tvColor)
        setTVColor("请先将-发布的作品文稿上传至文件小助手，在电脑浏览器中访问一下地址", fileHelpterWebUrl,Color.parseColor("#FF127BF3"),tvColor)

    }

    /**
     * The span starts at srcStr.length and ends at the full length. With a 10-char prefix and a
     * 5-char url it covers indexes 10 to 14, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge uncoloured.
     */
    private fun setTVColor(srcStr: String, url: String, color: Int, tv: TextView) {
        val str=srcStr + url
        val style = SpannableStringBuilder(str)
        // colour only the appended url part
        style.setSpan(ForegroundColorSpan(color), srcStr.length, (srcStr + url).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = style

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_title_left_image -> {
                // Back returns RESULT_OK with an empty intent, so the caller gets success but no
                // "data" extra.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
            R.id.tv_scan -> {
                // The scanner is started from the callback given to checkAndRequestPermission
                // rather than directly, together with the camera and storage permission names.
                checkAndRequestPermission(this,  {
                    val intent = Intent(this, CaptureActivity::class.java)
                    startActivity(intent)
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

            }
            R.id.common_title_right_text -> {
                var intent = Intent()
                var bundle = Bundle()
                // bean may be null here, in which case the caller receives a null "data" extra.
                bundle.putSerializable("data", bean)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.tv_select_contributions -> {
                var bundle = Bundle()
                // These filters go to the list route. Its result comes back to onActivityResult
                // under REQUEST_PDF.
                bundle.putString("fileType","doc")
                bundle.putString("subType","pdf")
                SkipRouterUtil.skip("/gkty/file_single/helper/list", bundle, this, REQUEST_PDF)
            }
            R.id.tv_delete -> {
                // Only the url is blanked. The name, id and other fields stay on bean and are
                // still sent back by the title right button.
                bean?.url = ""
                findViewById<RelativeLayout>(R.id.rl_file_content).visibility = View.GONE
                findViewById<TextView>(R.id.dataNo).visibility = View.VISIBLE
            }
            R.id.tv_preview -> {
                // Runs whenever bean and its url are non-null, including an empty url.
                bean?.url?.let {
                    val  localFilePath =FileUtil.getFlieDownloadSavePath(bean?.id.toString(), it)

                    // A non-null path is taken as an already-saved copy and opened without
                    // downloading.
                    if (localFilePath!= null ) {
                        var bundle = Bundle()
                        bundle.putString("filePath1", localFilePath)
                        bundle.putInt("type", 0)
                        bundle.putString("fileId", bean?.id)
                        bundle.putInt("index", 0)
                        SkipRouterUtil.skip("/gkty/openfile",bundle)
                    } else {
                        // The loading dialog stays up until the download callback calls
                        // cancelLoadDialog. Missing name, size and id fall back to "" and 0L.
                        showLoading()
                        System.currentTimeMillis()
                        FileUtil.downloadFile(this, it,
                            bean?.name?:"",
                            bean?.size?:0L,
                            bean?.id?:"",
                            {
                                cancelLoadDialog()
                                var bundle = Bundle()
                                // Here it is the callback's argument, the downloaded file path,
                                // which shadows the url in the outer let.
                                bundle.putString("filePath1", it)
                                bundle.putInt("type", 0)
                                bundle.putString("fileId", bean?.id)
                                bundle.putInt("index", 0)
                                SkipRouterUtil.skip("/gkty/openfile",bundle)
                            })
                    }

                }
            }
            R.id.tv_copy -> {
                // Copies the same address that tvColor shows.
                SystemUtils.copyToClipboard(this, fileHelpterWebUrl)
                MyToastUtil.show("复制成功")
            }
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // The safe call covers a null presenter, and release happens before super.onDestroy.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a null intent leaves the current bean untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_PDF) {
                // Replaces bean entirely. A result without "data" makes it null, and the
                // placeholder is shown.
                bean = data.getSerializableExtra("data") as GkywFilesDetail?
                if (!bean?.url.isNullOrEmpty()) {
                    findViewById<RelativeLayout>(R.id.rl_file_content).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.dataNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_file_name).text = bean?.name
                } else {
                    findViewById<RelativeLayout>(R.id.rl_file_content).visibility = View.GONE
                    findViewById<TextView>(R.id.dataNo).visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * This and the next two presenter callbacks are empty. Nothing in this class calls the
     * presenter except releaseDispose.
     */
    override fun hideSmartRefreshLayoutLoad() {
    }

    override fun loadFilesSuccess(records: List<GkywFilesDetail>, isRefresh: Boolean) {
    }

    override fun deleteFileSuccess() {

    }
}
