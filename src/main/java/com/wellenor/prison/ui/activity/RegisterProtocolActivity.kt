/*
 * Shows the notice for the user to sign and hands a picture of the signed notice back to the
 * caller. Tapping the signature image opens SignatureActivity for a result. When that returns OK,
 * isSuccess is set and the signature.png it left in its cache directory is shown in the image. The
 * isSuccess flag is kept across recreation through the saved instance state. On confirm, the
 * on-screen layout is drawn into a bitmap, written into the same cache directory, and its path is
 * returned under "path".
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.toast
import com.wellenor.prison.utils.DateUtil

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 注册告知书
 */
class RegisterProtocolActivity : BaseActivity() {
    /**
     * Request code (256) that marks the signature result in onActivityResult.
     */
    private val rqSignature = 0x100
    /**
     * Becomes true once SignatureActivity returns OK. It gates the confirm button and is restored
     * in onCreate, so a rotated screen stays signed.
     */
    private var isSuccess = false

    override fun getStatusBar(): View = findViewById(R.id.status_bar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null){
            isSuccess = savedInstanceState.getBoolean("isSuccess", false)
        }
        // A recreated activity has a fresh ImageView, so the saved signature file is loaded into
        // it again. The findViewById call needs the content view already set.
        if (isSuccess){
            val file = File(SignatureActivity.getCacheDir(this@RegisterProtocolActivity),
                    "signature.png")
            // Memory and disk caching are both skipped so a re-signed file at the same path is
            // read fresh. The image is sized to 100×80 dp, converted to pixels.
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
        val jailName = intent.getStringExtra("jailName")
        if (!TextUtils.isEmpty(jailName)) {
        }

        findViewById<ImageView>(R.id.image_view).setOnClickListener {
            startActivityForResult(Intent(this@RegisterProtocolActivity, SignatureActivity::class.java), rqSignature)
        }
        // append keeps the label's existing text and adds today's date after it.
        findViewById<TextView>(R.id.tv_signature_date).append(DateUtil.formatDateFromMillis(System.currentTimeMillis(), DateUtil.PATTERN_CN_yyyyMMdd))
        findViewById<Button>(R.id.bt_ok).setOnClickListener {
            if (isSuccess){
                val path = File(SignatureActivity.getCacheDir(this@RegisterProtocolActivity),
                        PROTOCOL_SIGNATURE_PNG).absolutePath
                // Captures the whole layout as currently drawn, with the date and signature, and
                // overwrites any earlier file at that path.
                val b = saveBitmap(path, createViewBitmap(findViewById<LinearLayout>(R.id.linear_layout)))
                if (b){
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
        // A cancelled signing or any other request code leaves isSuccess and the image as they
        // were.
        if(resultCode == Activity.RESULT_OK  && requestCode == rqSignature){
            isSuccess = true
            val file = File(SignatureActivity.getCacheDir(this@RegisterProtocolActivity),
                    "signature.png")
            Glide.with(this)
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(100f.dp2px().toInt(), 80f.dp2px().toInt())
                    .into(findViewById<ImageView>(R.id.image_view))
        }
    }

    /**
     * The bitmap takes the view's current laid-out size. A view that has not been measured has
     * width or height 0, which Bitmap.createBitmap rejects with an exception.
     */
    private fun createViewBitmap(v : View): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        return b
    }

    /**
     * Returns true only if compress reports success and no IOException occurs. A missing directory
     * throws FileNotFoundException, an IOException, so it yields false.
     */
    private fun saveBitmap(filePath: String, bitmap: Bitmap): Boolean {
        val file = File(filePath)
        var fileOutputStream: FileOutputStream? = null
        var isSuccess = false
        try {
            fileOutputStream = FileOutputStream(file)
            // Written as JPEG at quality 50, matching the .jpg file name.
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)
            if (isSuccess) {
                fileOutputStream!!.flush()
            }
        } catch (e: IOException) {
            isSuccess = false
            e.printStackTrace()
        } finally {
            // Runs on success and on failure, so the stream is closed either way.
            closeStream(fileOutputStream)
        }
        return isSuccess
    }

    /**
     * Ignores null and only logs a failing close, so the caller's result is not changed by it.
     */
    private fun closeStream(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    companion object {
        const val PATH = "path"
        const val PROTOCOL_SIGNATURE_PNG = "protocol_signature.jpg"

        /**
         * Starts the screen for a result. The caller gets the saved image path back in
         * onActivityResult under the given requestCode.
         */
        fun launchForResult(activity: Activity, requestCode : Int, jailName : String) {
            val intent = Intent(activity, RegisterProtocolActivity::class.java)
            intent.putExtra("jailName", jailName)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
