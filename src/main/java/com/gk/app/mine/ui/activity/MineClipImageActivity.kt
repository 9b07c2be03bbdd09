/*
 * Shows an image in one of two crop layouts and returns the cropped result to the caller. The
 * integer extra "type" (default 1) chooses clipViewLayout1 or clipViewLayout2, and every later
 * step uses that same layout. The image comes from the launching intent's data URI. Confirming
 * writes the crop as a JPEG into the cache directory and finishes with RESULT_OK, with the file
 * URI as the result data. Back and cancel just finish.
 */
package com.gk.app.mine.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.ui.widget.ClipViewLayout
import java.io.File
import java.io.IOException
import java.io.OutputStream

class MineClipImageActivity : AppCompatActivity(), View.OnClickListener {
    private var clipViewLayout1: ClipViewLayout? = null
    private var clipViewLayout2: ClipViewLayout? = null
    private var back: ImageView? = null
    private var btnCancel: TextView? = null
    private var btnOk: TextView? = null

    /**
     * 1 selects clipViewLayout1; any other value selects clipViewLayout2.
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_clip_image)
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FF000000))
        // Read here, before onResume and the crop step, which both branch on it.
        type = intent.getIntExtra("type", 1)
        initView()
    }

    fun initView(){
        // The casts assume the layout holds views of these types under these ids; a mismatch
        // throws here.
        clipViewLayout1 = findViewById<View>(R.id.clipViewLayout1) as ClipViewLayout
        clipViewLayout2 = findViewById<View>(R.id.clipViewLayout2) as ClipViewLayout
        back = findViewById<View>(R.id.iv_back) as ImageView
        btnCancel = findViewById<View>(R.id.btn_cancel) as TextView
        btnOk = findViewById<View>(R.id.bt_ok) as TextView

        back!!.setOnClickListener(this)
        btnCancel!!.setOnClickListener(this)
        btnOk!!.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The image source is set on every resume, not only on creation, from the same intent data
        // each time.
        if(type == 1){
            clipViewLayout1!!.visibility = View.VISIBLE
            clipViewLayout2!!.visibility = View.GONE
            val imageUri = intent
            clipViewLayout1!!.setImageSrc(imageUri.data)
        }else{
            clipViewLayout2!!.visibility = View.VISIBLE
            clipViewLayout1!!.visibility = View.GONE
            val imageUri = intent
            clipViewLayout2!!.setImageSrc(imageUri.data)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn_cancel -> finish()
            R.id.bt_ok -> generateUriAndReturn()
        }
    }

    /**
     * 对图片进行裁剪，生成裁剪后的图片URI
     */
    private fun generateUriAndReturn() {
        val zoomedCropBitmap: Bitmap?
        zoomedCropBitmap = if(type == 1){
            clipViewLayout1!!.clip()
        }else{
            clipViewLayout2!!.clip()
        }
        // When clipping yields no bitmap, the activity stays open with no result set.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null")
            return
        }

        // The timestamp gives each crop a new file instead of overwriting an earlier one.
        val cachedFile = File(cacheDir, "cropped_" + System.currentTimeMillis() + ".jpg")
        val uri = Uri.fromFile(cachedFile)

        uri?.let {
            var outputStream: OutputStream? = null
            try {
                outputStream = contentResolver.openOutputStream(it)
                outputStream?.let { fos ->
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                }
            } catch (e: IOException) {
                Log.e("android", "Cannot open file: $uri", e) // 记录异常信息
            } finally {
                try {
                    outputStream?.close() // 尝试关闭流
                } catch (e: IOException) {
                    e.printStackTrace() // 处理关闭流的异常
                }
            }

            // Callers read the cropped image from the result intent's data, a file URI inside this
            // app's cache directory.
            val resultIntent = Intent()
            resultIntent.data = it
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }
}
