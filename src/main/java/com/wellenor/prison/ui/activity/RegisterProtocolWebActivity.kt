/*
 * Runs the same sign-and-return flow as the layout-only notice screen, but loads the notice text
 * from a remote URL into a ProgressWebView. With no connection, an error view is added instead;
 * tapping it retries once the network is back. A page-load error on the main frame swaps back to
 * that error view. On confirm, the scroll view is turned into a bitmap by
 * LocationUtils.scrollToBitmap and stored by FileUtils.saveImageToSDCard. The path that call
 * returns becomes the "path" result, and a null or blank path counts as failure.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.rongcloud.rce.kit.ui.util.FileUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.wedgit.ProgressWebView
import com.wellenor.prison.utils.DateUtil
import com.wellenor.prison.utils.LocationUtils
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig

import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * 注册告知书
 */
class RegisterProtocolWebActivity : BaseActivity() {
    /**
     * Assigned only in initWebView and read only there.
     */
    private lateinit var webSettings: WebSettings
    private val rqSignature = 0x100
    /**
     * True after SignatureActivity returns OK. It is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private var isSuccess = false

    override fun getStatusBar(): View = findViewById(R.id.status_bar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null){
            isSuccess = savedInstanceState.getBoolean("isSuccess", false)
        }
        // Reloads the signature into the fresh ImageView after recreation, bypassing Glide's
        // caches so the current file is read.
        if (isSuccess){
            val file = File(SignatureActivity.getCacheDir(this@RegisterProtocolWebActivity),
                    "signature.png")
            Glide.with(this)
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(100f.dp2px().toInt(), 80f.dp2px().toInt())
                    .into(findViewById<ImageView>(R.id.image_view))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isSuccess", isSuccess)
        super.onSaveInstanceState(outState)
    }

    override fun  initView() {
        setContentView(R.layout.activity_register_protocol)
        findViewById<TextView>(R.id.tv_main_title).text = "《可视电话告知书》"
        findViewById<ImageView>(R.id.iv_toolbar_back).setImageResource(R.mipmap.icon_return_gray)
        findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener { finish() }
        // The connection is checked once here. Later changes are handled only by the error view's
        // retry tap.
        if (isNetworkConnected()){
            findViewById<ProgressWebView>(R.id.protocol_webview).visibility = View.VISIBLE
            initWebView()
        }else{
            showNetErrorView()
        }

        val jailName = intent.getStringExtra("jailName")
        if (!TextUtils.isEmpty(jailName)) {
        }

        findViewById<ImageView>(R.id.image_view).setOnClickListener {
            startActivityForResult(Intent(this@RegisterProtocolWebActivity, SignatureActivity::class.java), rqSignature)
        }
        findViewById<TextView>(R.id.tv_signature_date).append(DateUtil.formatDateFromMillis(System.currentTimeMillis(), DateUtil.PATTERN_CN_yyyyMMdd))
        findViewById<Button>(R.id.bt_ok).setOnClickListener {
            if (isSuccess){
                // The whole scroll view's content is captured, not just the visible part. Success
                // is judged only by whether a non-blank path comes back.
                val path = FileUtils.saveImageToSDCard(applicationContext,
                        LocationUtils.scrollToBitmap(findViewById<ScrollView>(R.id.protocol_scrollview)))
                if (!path.isNullOrBlank()) {
                    val intent = Intent()
                    intent.putExtra("path", path)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }else{
                    toast("签署失败，请检查手机存储")
                }
            }else{
                toast("请先签名")
            }
        }
    }

    override fun setData(data: Any) {

    }

    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK signature result for this request code marks the notice as signed.
        if(resultCode == Activity.RESULT_OK  && requestCode == rqSignature){
            isSuccess = true
            val file = File(SignatureActivity.getCacheDir(this@RegisterProtocolWebActivity),
                    "signature.png")
            Glide.with(this)
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(100f.dp2px().toInt(), 80f.dp2px().toInt())
                    .into(findViewById<ImageView>(R.id.image_view))
        }
    }

    private fun closeStream(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The error view is inflated with ll_base_content as its parent for layout parameters, but not
     * attached to it. It is added to ll_base_content1, and the retry tap removes it from that same
     * container.
     */
    private fun showNetErrorView() {
        findViewById<ProgressWebView>(R.id.protocol_webview).visibility = View.GONE
        val errorView = LayoutInflater.from(this)
                .inflate(R.layout.error_view, findViewById<LinearLayout>(R.id.ll_base_content), false)
        errorView.setOnClickListener {
            // Retries only when connected. Otherwise the error view stays in place and the
            // combined cannot-connect and check-network message is shown.
            if (isNetworkConnected()) {
                findViewById<LinearLayout>(R.id.ll_base_content1).removeView(errorView)
                findViewById<ProgressWebView>(R.id.protocol_webview).visibility = View.VISIBLE
                initWebView()
            } else {
                showMessage(getString(R.string.cant_connect_server) + "," + getString(R.string.please_check_net))
            }
        }
        findViewById<LinearLayout>(R.id.ll_base_content1).addView(errorView)
    }

    /**
     * showLoading is paired with hideLoading in the client's override, finish and error callbacks.
     */
    private fun initWebView() {
        showLoading()
        val url = GkfwtcCommonConfig.URL_PRISON_KSDHGZS
        webSettings = findViewById<ProgressWebView>(R.id.protocol_webview).settings
        // JavaScript is enabled, and the wide viewport lets the page's viewport settings control
        // its width. Zoom is allowed by gesture only.
        webSettings.javaScriptEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON // 启用插件支持
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false// 隐藏webview缩放按钮
        findViewById<ProgressWebView>(R.id.protocol_webview).webViewClient = object : WebViewClient() {
            // Returning true after loadUrl keeps every navigated link inside this WebView. A null
            // URL loads an empty string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                hideLoading()
                view?.loadUrl(url ?: "")
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                hideLoading()
            }

            // A load error of the main page swaps the page for the error view so the user can retry.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                hideLoading()
                // A null request is treated as a main-frame failure. Errors on sub-resources such
                // as images leave the page shown.
                if (request == null || request.isForMainFrame) {
                    showNetErrorView()
                }
            }
        }
        // Loading starts only after the client is set, so its callbacks apply from the first
        // request.
        findViewById<ProgressWebView>(R.id.protocol_webview).loadUrl(url)
    }

    companion object {
        const val PATH = "path"
        const val PROTOCOL_SIGNATURE_PNG = "protocol_signature.jpg"

        /**
         * Starts this web-based variant for a result. The saved image path comes back to the
         * caller under "path".
         */
        fun launchForResult(activity: Activity, requestCode : Int, jailName : String) {
            val intent = Intent(activity, RegisterProtocolWebActivity::class.java)
            intent.putExtra("jailName", jailName)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
