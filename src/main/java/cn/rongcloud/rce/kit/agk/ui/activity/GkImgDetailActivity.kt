/*
 * Full-screen image viewer. getBundleExtras reads the image path and a tag number, and initData
 * picks the image source from that tag and binds it to photoView. Tapping the photo closes the
 * screen. An optional save button snapshots photoView into a bitmap and writes it as a JPEG under
 * external storage, then asks the media scanner to index the file.
 */
package cn.rongcloud.rce.kit.agk.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import cn.rongcloud.rce.kit.R
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.plugins.ImageData
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.activity_chinese_imgdetail.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class GkImgDetailActivity : BaseActivity() {

    private var urlPath: String? = ""
    var bitmap: Bitmap? = null
    var bcIsTag: Boolean? = false
    var tag:Int? = 0


    override fun getContentLayoutId(): Int {
        return R.layout.activity_chinese_imgdetail
    }

    override fun getBundleExtras(extras: Bundle?) {
        this.urlPath = extras?.getString("imgUrl")
        // When the tag is missing it falls back to 0, which matches no branch in
        // displayPortraitView, so no image is loaded.
        this.tag = extras?.getInt("tag") ?: 0
    }

    override fun initView() {
        bc_tv.click {
            getBitmapFromView(photoView)
        }
    }

    override fun initData() {
        // The save button is shown only when bcIsTag is true; bcIsTag starts as false.
        if (bcIsTag!!){
            bc_tv.visibility = View.VISIBLE
        }else{
            bc_tv.visibility = View.GONE
        }
        //绑定一张新图
        displayPortraitView()

        photoView.setOnPhotoTapListener { view, x, y ->
            finish()
        }

    }

    override fun getTitleId(): Int  = 0

    override fun showCommonTitleLayout(): Boolean = false


    private fun displayPortraitView() {
        val file = File(urlPath.toString())
        // decodeFile returns null when the path cannot be decoded, and only tag 2 passes this
        // bitmap on to Glide.
        bitmap = BitmapFactory.decodeFile(file.toString())

        // Tag 1 lets Glide resolve the path or URL string itself, and tag 2 shows the bitmap
        // decoded above. Tag 3 builds a base64 data URI from ImageData and center-crops it. Any
        // other tag leaves photoView empty.
        when (tag) {
            1 ->{
                Glide.with(applicationContext).load(urlPath).into(photoView)
            }
            2 ->{
                Glide.with(applicationContext).load(bitmap).into(photoView)
            }
            3 -> {

                    Glide.with(applicationContext).load("data:image/jpg;base64,"+ImageData.getBase64Image()).centerCrop().into(photoView)

            }

        }
    }


    fun getBitmapFromView(v: View) {
        // RGB_565 has no alpha channel and the new bitmap starts black, so the background or a
        // white fill is drawn first to give transparent areas a backdrop. createBitmap throws if
        // the view has zero width or height, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        v.layout(
            v.left, v.top, v.right,
            v.bottom
        )
        val bgDrawable = v.background

        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        v.draw(canvas)
        saveImageToGallery(this, bitmap)

    }


    /**
     * Writes into one folder directly under the external storage root, and mkdir creates only that
     * single level. The millisecond timestamp in the file name keeps saves made at different
     * moments from overwriting each other.
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap): Boolean {
        //生成路径
        val root = Environment.getExternalStorageDirectory().absolutePath
        val dirName = "dearxy"
        val appDir = File(root + File.separator + dirName)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            //通过io流的方式来压缩保存图片
            val isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos)
            fos.flush()
            fos.close()

            val uri = Uri.fromFile(file)
            //保存图片后发送广播通知更新数据库
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
            if (isSuccess) {
                ToastUtils.showShort("保存成功")
            } else {
                ToastUtils.showShort("保存失败")
            }
            return isSuccess
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Reached only when opening, writing or closing the file throws an IOException.
        return false
    }

}
