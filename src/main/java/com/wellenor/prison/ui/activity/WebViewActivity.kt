/*
 * Shows a web page in a WebView, launched with a link, a title and a mode, and shows a retry error
 * view when there is no network. Mode 1 hides the toolbar, turns on DOM storage and caching,
 * exposes a JavaScriptInterface, sets a token cookie before loading, and hands back presses to the
 * page. When the page asks for a file, a dialog offers the camera or the album, each behind a
 * runtime permission request. The chosen image is downscaled, rotated if needed and recompressed
 * into a photo cache folder. onActivityResult then hands its URI to whichever upload callback the
 * web view holds, and clears that callback.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebViewClient

import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.list.listItems
import com.gk.lib.face.utils.faceutil.FaceUtil
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.constant.IntentConstants
import com.wellenor.prison.extension.base64Decode
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.logI
import com.wellenor.prison.ui.adapter.JavaScriptInterface
import com.wellenor.prison.ui.wedgit.ProgressWebView
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.UriUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.android.synthetic.main.activity_web_view.*

import java.io.File
import java.net.URLDecoder

class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * Builds the intent and starts the activity from any context. The link is URL-decoded
         * later in initWebView, the title shows in the toolbar unless type is 1, and type 1
         * selects the hosted-page mode while any other value gives a plain browser.
         */
        fun launch(context: Context, url: String, title: String? = "", type: Int = 0) {
            logD("url:" + url, this)
            Intent(context, WebViewActivity::class.java).apply {
                putExtra(IntentConstants.LINK, url)
                putExtra(IntentConstants.MAIN_TITLE, title)
                putExtra(IntentConstants.INTENT_TYPE, type)
                context.startActivity(this)
            }
        }
    }

    private lateinit var webSettings: WebSettings
    /**
     * Mode read from the intent in initView; it switches toolbar visibility, WebView settings and
     * back handling.
     */
    private var type = 0
    /**
     * Cache copy of the last camera photo; it is deleted at the start of the next camera result
     * before being reassigned.
     */
    var imageFile: File? = null
    /**
     * The photo folder under the external cache, created in initView and again before each
     * capture; recompressed album picks are written here too.
     */
    lateinit var photoDir: File
    /**
     * Output URI handed to the camera: a FileProvider content URI on API 24 and above, a file URI
     * below that. It is saved in the instance state so the result can still find the photo if the
     * activity is recreated while the camera is in front.
     */
    var mTakePhotoUri: Uri? = null
    var flag = true
    /**
     * Numbers the suggested capture name; it starts at 1 and rises after every successful result,
     * so captures go to upload(1).jpg, then upload(2).jpg.
     */
    var uploadNum = 1
    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult.
     */
    val TAKE_PHOTO_CODE = 1
    val CHOOSE_PHOTO_CODE = 2

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // The layout is set first because initToolbar and the network check both reach its
        // synthetic views.
        setContentView(R.layout.activity_web_view)
        type = intent.getIntExtra(IntentConstants.INTENT_TYPE, 0)
        initToolbar()
        photoDir = File(externalCacheDir, "photo")
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        // Without a connection the WebView is never configured; showNetErrorView runs initWebView
        // later, once a tap finds the network back.
        if (isNetworkConnected(this)) {// 网络连接
            web_view.visibility = View.VISIBLE
            initWebView()
        } else {
            showNetErrorView()
        }
    }

    /**
     * 显示无网络连接错误页面
     */
    private fun showNetErrorView() {
        web_view.visibility = View.GONE
        // The view is inflated against ll_base_content without attaching, then added by hand, so
        // the click handler can remove exactly this view on retry.
        val view = LayoutInflater.from(this).inflate(R.layout.error_view, ll_base_content, false)
        view.setOnClickListener {
            // 点击判断网络连接，重新加载
            if (isNetworkConnected(this)) {// 有网络
                ll_base_content.removeView(view)
                web_view.visibility = View.VISIBLE
                initWebView()
            } else {
                showMessage(getString(R.string.cant_connect_server) + "," + getString(R.string.please_check_net))
            }
        }
        ll_base_content.addView(view)
    }

    private fun initToolbar() {
        // In mode 1 the toolbar is hidden and navigation is left to the page and onBackPressed.
        if (type == 1) {
            toolbar_layout.visibility = View.GONE
        } else {
            tv_main_title.text = intent.getStringExtra(IntentConstants.MAIN_TITLE)
            rl_toolbar_back.setOnClickListener {
                // The back arrow walks WebView history first and closes the screen only when there
                // is none.
                when (web_view.canGoBack()) {
                    true -> web_view.goBack()
                    false -> close()
                }
            }
        }
    }

    override fun getStatusBar() = status_bar

    /**
     * 初始化WebView
     */
    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        // The link is URL-decoded once, so a caller may pass it encoded; for example %2F turns
        // into a slash.
        val link = URLDecoder.decode(intent.getStringExtra(IntentConstants.LINK))
        webSettings = web_view.settings
        webSettings.javaScriptEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.useWideViewPort = true//设置此属性，可任意比例缩放。大视图模式
        webSettings.setSupportZoom(true)//设置是否支持变焦
        webSettings.displayZoomControls = false
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        web_view.webViewClient = object : WebViewClient() {}
        if (type == 1) {
            webSettings.domStorageEnabled = true
            // 1024 * 1024 * 8 gives 8,388,608 bytes, an 8 MiB app cache limit, stored in the app's
            // internal cache directory.
            webSettings.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
            val cacheDirPath = applicationContext.cacheDir.absolutePath
            webSettings.setAppCachePath(cacheDirPath)
            webSettings.allowFileAccess = true
            webSettings.setAppCacheEnabled(true)
            // Page resources are loaded from the network, not the HTTP cache.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.blockNetworkImage = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and above, compatibility mode lets an HTTPS page load some plain
                // HTTP content.
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            web_view.setFileChooserListener(object : ProgressWebView.ShowFileChooserListener {
                override fun show() {
                    // Each file request suggests the next numbered name, and false is passed as
                    // the facing flag.
                    showListDialog("upload(" + uploadNum + ").jpg", false)
                }
            })
            val jsi = JavaScriptInterface(this)
            // Page script reaches the interface object under the name JSInterface.
            web_view.addJavascriptInterface(jsi, "JSInterface")
            // The page loads only when syncCookie finds a cookie for the link; otherwise the
            // WebView stays empty.
            if (syncCookie(link)) {
                web_view.loadUrl(link)
            }
        } else {
            web_view.loadUrl(link)
        }
    }

    /**
     * Writes a token cookie for the URL, built from a value in MmkvUtil passed through
     * base64Decode. It returns true only if CookieManager then reports a non-empty cookie string
     * for that URL.
     */
    fun syncCookie(url: String): Boolean {
        val cookieManager = CookieManager.getInstance()
        val token = MmkvUtil.getString("gkfwtc", "auth_e_mall_token", "")
        val cookieStrKey = "token=" + base64Decode(token!!)
        cookieManager.setCookie(url, cookieStrKey)
        val cookieStr = cookieManager.getCookie(url)
        // Before Lollipop, cookies are flushed through CookieSyncManager; later versions skip this
        // step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this).sync()
        }
        return !TextUtils.isEmpty(cookieStr)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("take_photo_uri", mTakePhotoUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved URI is taken only when none was set during this instance, so a fresh value is
        // never overwritten.
        if (mTakePhotoUri == null) {
            mTakePhotoUri = savedInstanceState.getParcelable("take_photo_uri")
        }
    }

    override fun onDestroy() {
        // Before the WebView is destroyed, all cookies are removed and synced, the WebView
        // database files are deleted and the cache is cleared, so no token outlives the screen.
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        CookieSyncManager.getInstance().sync()
        deleteDatabase("WebView.db")
        deleteDatabase("WebViewCache.db")
        web_view.clearCache(true)
        web_view?.destroy()

        // super.onDestroy runs last so the views are still reachable for the cleanup above.
        super.onDestroy()
    }

    private fun setLocalStorage(key: String, value: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.evaluateJavascript("localStorage.setItem('" + key + "','" + value + "');", null)
        } else {
            web_view.loadUrl("javascript:localStorage.setItem('" + key + "','" + value + "');")
        }
    }

    /**
     * Public entry for code that holds this activity, such as the JavaScriptInterface created with
     * it, to navigate the WebView.
     */
    fun loadUrl(url: String) {
        web_view.loadUrl(url)
    }

    override fun onBackPressed() {
        if (type == 1) {
            // In mode 1 the page's JSMobilePhoneBack function decides what back means; the
            // activity neither goes back nor closes here.
            web_view.loadUrl("javascript:JSMobilePhoneBack()")
        } else {
            if (web_view.canGoBack()) {
                web_view.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    fun evaluateJavascript(str: String) {
        // str is passed to a page-side function as one single-quoted argument, and str is logged
        // once the script has run.
        web_view.evaluateJavascript("javascript:aliPayResult('" + str + "')") { logD(str, this) }
    }


    /**
     * Delivers the camera or album result to the upload callback. On Lollipop and above it is
     * mUploadCallbackAboveL, which takes an array of URIs; below that it is mUploadMsg, which
     * takes one URI. On cancel or failure, both callbacks get null and are cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logD("requestCode : " + requestCode, this)
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (requestCode == TAKE_PHOTO_CODE) {
                    try {
                        if (imageFile != null) {
                            // Deletes the previous capture's file, so only the newest camera photo
                            // stays in the folder.
                            imageFile!!.delete()
                        }
                    } catch (e: Exception) {
                        e.message?.let { logE(it, this) }
                    }
                    val photoDir = File(externalCacheDir, "photo")
                    // uri2File maps the output URI to photoDir by its last path segment, so a URI
                    // ending in upload(2).jpg gives photoDir/upload(2).jpg.
                    imageFile = uri2File(photoDir, mTakePhotoUri!!)
                    var bitmap = ImageUtils.decodeSampledBitmapFromFilePath(imageFile!!.absolutePath, 720, 720)
                    val degree = FaceUtil.readPictureDegree(imageFile!!.absolutePath)
                    // When FaceUtil reports a nonzero rotation, the bitmap is turned by that many
                    // degrees before it is written back.
                    if (degree != 0) {// 旋转照片角度
                        bitmap = FaceUtil.rotateImage(degree, bitmap)
                    }
                    // The processed bitmap is written back over the same file, so the camera URI
                    // passed to the page points at the recompressed image.
                    compressImage(bitmap, imageFile!!, 500)
                    results = if (null != mTakePhotoUri) arrayOf(mTakePhotoUri!!) else null
                } else if (requestCode == CHOOSE_PHOTO_CODE) {
                    if (null == web_view.mUploadCallbackAboveL) {
                        // With no pending callback, the method returns early and uploadNum is not
                        // incremented.
                        return
                    }
                    results = if (data == null || resultCode != Activity.RESULT_OK) {
                        null
                    } else {
                        val dataString = data.dataString
                        val clipData = data.clipData
                        if (clipData != null) {
                            // A multi-select result fills one entry per clip item; for three picks
                            // the array holds three URIs.
                            results = Array(clipData.itemCount) { Uri.EMPTY }
                            for (i in 0 until clipData.itemCount) {
                                results[i] = clipData.getItemAt(i).uri
                            }
                        }
                        // When dataString is also present, the single recompressed copy below
                        // replaces the clip list.
                        if (dataString != null) {
                            var uri = Uri.parse(dataString)
                            val path = UriUtils.getPath(this, data.data!!)
                            val bitmap = BitmapFactory.decodeFile(path)
                            // The copy keeps the source file name, so a picked IMG_1.jpg is
                            // written as photoDir/IMG_1.jpg.
                            val file = File(photoDir, File(path).name)
                            compressImage(bitmap, file, 500)
                            results = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // On API 24 and above, the copy is shared through the FileProvider
                                // authority packageName plus .fileprovider; below that, a file URI
                                // is used.
                                uri = FileProvider.getUriForFile(this,
                                        packageName + ".fileprovider", file)
                                arrayOf(uri)
                            } else {
                                arrayOf(Uri.fromFile(file))
                            }
                        }

                        results
                    }
                }
                logD("results: " + results?.get(0)?.toString(), this)
                web_view.mUploadCallbackAboveL?.onReceiveValue(results)
                // The callback is cleared after delivery so the next file request starts from a
                // new callback.
                web_view.mUploadCallbackAboveL = null
            } else {
                // Older API levels use the single-URI callback mUploadMsg, which is handled the
                // same way with one result.
                if (null == web_view.mUploadMsg) {
                    return
                }
                var result: Uri? = null
                if (requestCode == TAKE_PHOTO_CODE) {
                    try {
                        if (imageFile != null) {
                            imageFile!!.delete()
                        }
                    } catch (e: Exception) {
                        e.message?.let { logE(it, this) }
                    }
                    val photoDir = File(externalCacheDir, "photo")
                    imageFile = uri2File(photoDir, mTakePhotoUri!!)
                    var bitmap = ImageUtils.decodeSampledBitmapFromFilePath(imageFile!!.absolutePath, 720, 720)
                    val degree = FaceUtil.readPictureDegree(imageFile!!.absolutePath)
                    if (degree != 0) {// 旋转照片角度
                        bitmap = FaceUtil.rotateImage(degree, bitmap)
                    }
                    compressImage(bitmap, imageFile!!, 500)
                    result = mTakePhotoUri
                    web_view.mUploadMsg?.onReceiveValue(result)
                    web_view.mUploadMsg = null
                } else if (requestCode == CHOOSE_PHOTO_CODE) {
                    result = if (data == null || resultCode != Activity.RESULT_OK) {
                        null
                    } else {
                        data.data
                    }
                    if (null != result) {
                        val path = UriUtils.getPath(this, result!!)
                        val bitmap = BitmapFactory.decodeFile(path)
                        val file = File(photoDir, File(path).name)
                        compressImage(bitmap, file, 500)
                        result = Uri.fromFile(file)
                    }
                    web_view.mUploadMsg?.onReceiveValue(result)
                    web_view.mUploadMsg = null
                }
            }
            // Reached only on RESULT_OK without an early return, so cancelled picks reuse the same
            // number.
            uploadNum++
        } else {
            // On cancel or failure, both callbacks receive null and are cleared, which releases
            // the page's pending file request.
            if (null != web_view.mUploadCallbackAboveL) {
                web_view.mUploadCallbackAboveL?.onReceiveValue(null)
            }
            if (web_view.mUploadMsg != null) {
                web_view.mUploadMsg?.onReceiveValue(null)
            }
            web_view.mUploadMsg = null
            web_view.mUploadCallbackAboveL = null
        }
    }

    /**
     * 显示图片选择对话框
     */
    @SuppressLint("NewApi")
    private fun showListDialog(fileName: String, facingFlag: Boolean) {
        val items = ArrayList<String>()
        items.add(getString(R.string.take_photo))
        items.add(getString(R.string.photo_album))
        // waitForPositiveButton false makes a tap act at once: index 0 opens the camera and index
        // 1 opens the album.
        MaterialDialog(this).title(R.string.please_choice_photo_from).listItems(items = items, waitForPositiveButton = false) { _, index, text ->
            logI(text.toString(), this)
            when (index) {
                0 -> requestPermission(fileName, TAKE_PHOTO_CODE, facingFlag)
                1 -> requestPermission()
            }
        }.onCancel {
            // Dismissing the dialog answers only the array callback with null, then clears it.
            if (null != web_view.mUploadCallbackAboveL) {
                web_view.mUploadCallbackAboveL?.onReceiveValue(null)
            }
            web_view.mUploadCallbackAboveL = null
        }.show()
    }

    /**
     * 选择相册
     */
    @SuppressLint("NewApi")
    private fun chooseAlbum() {
        // ACTION_PICK is aimed at external-storage images with any image MIME type and is wrapped
        // in a chooser.
        val intent = Intent(Intent.ACTION_PICK)
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val file = File(File(externalCacheDir, "photo"), "12345.jpg")
            val imageContentUri = FileProvider.getUriForFile(this,
                    packageName + ".fileprovider", file)
            this.intent.putExtra(MediaStore.EXTRA_OUTPUT, imageContentUri)
            this.intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            this.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The result comes back under CHOOSE_PHOTO_CODE.
        startActivityForResult(Intent.createChooser(intent, "File Browser"), CHOOSE_PHOTO_CODE)
    }

    @SuppressLint("CheckResult")
    fun requestPermission(fileName: String, requestCode: Int, front: Boolean) {
        // Below API 23 the camera permission is granted at install, so the capture starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 拍照权限
            RxPermissions(this)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe { permission ->
                        if (permission.granted) {
                            takePhotoFromCamera(fileName, requestCode, front)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                            // Any denial goes through cancelUpload so the page is not left
                            // waiting; a permanent denial also shows the camera permission dialog.
                            cancelUpload()
                        } else {
                            Log.d(javaClass.simpleName, permission.name + " is denied.")
                            cancelUpload()
                            showPermissionDialog(
                                    getString(R.string.camera_permission_title),
                                    getString(R.string.camera_permission_content),
                                    getString(R.string.camera_permission_cancel),
                                    getString(R.string.camera_permission_confirm)
                            )
                        }
                    }
        } else {
            takePhotoFromCamera(fileName, requestCode, front)
        }
    }

    /**
     * 拍照
     */
    @SuppressLint("NewApi")
    private fun takePhotoFromCamera(fileName: String, requestCode: Int, front: Boolean) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        val file = File(photoDir, fileName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile works only for an authority of packageName plus .fileprovider that
            // covers this folder.
            mTakePhotoUri = FileProvider.getUriForFile(this@WebViewActivity,
                    packageName + ".fileprovider", file)// 通过FileProvider创建一个content类型的 Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            mTakePhotoUri = Uri.fromFile(file)
        }
        // The camera writes the full photo to mTakePhotoUri, so onActivityResult reads the file
        // rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
        try {
            if (front) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // requestCode is TAKE_PHOTO_CODE when the capture starts from the dialog, which routes the
        // result to the camera branch.
        startActivityForResult(intent, requestCode)
    }

    /**
     * Keeps only the last segment of the URI path and places it in cacheDir; for a path ending in
     * upload(1).jpg it returns cacheDir/upload(1).jpg.
     */
    private fun uri2File(cacheDir: File, uri: Uri): File {
        val temp = File(uri.path)
        return File(cacheDir, temp.name)
    }

    /**
     * Answers both kinds of upload callback with null and clears them, whichever one the WebView
     * holds.
     */
    private fun cancelUpload() {
        web_view.mUploadCallbackAboveL?.onReceiveValue(null)
        web_view.mUploadCallbackAboveL = null
        web_view.mUploadMsg?.onReceiveValue(null)
        web_view.mUploadMsg = null
    }

    @SuppressLint("CheckResult")
    fun requestPermission() {
        // requestEachCombined emits one combined result for both storage permissions, which counts
        // as granted only when both are granted.
        RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe({ permission ->
                    if (permission.granted) {
                        chooseAlbum()
                        Log.d(javaClass.simpleName, permission.name + " is granted.")
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                        cancelUpload()
                    } else {
                        Log.d(javaClass.simpleName, permission.name + " is denied.")
                        cancelUpload()
                        showPermissionDialog()
                    }
                }, {
                    // Errors from the permission stream are logged, and no callback is answered
                    // here.
                    logE(it.message.toString(), this)
                })
    }

    /**
     * Empty override; data passed through it is ignored.
     */
    override fun setData(data: Any) {}
}
