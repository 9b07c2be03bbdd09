/*
 * Lets an activity pick or capture images and videos, and shrink video files. Each dialog method
 * shows a two-entry list, and its click handler branches on the tapped index. Each branch, like
 * each do* method, passes a selector or recorder launch to checkAndRequestPermission as the target
 * lambda, along with the permissions that launch needs. Picked media reach the caller through the
 * OnResultCallbackListener it supplied. Recording instead starts SightRecordActivity for a result,
 * so the calling activity must handle GK_REQUEST_CODE_VIDEO in onActivityResult. The two
 * compressVideo overloads write a timestamp-named file into the public Movies directory and report
 * a path through back.
 */
package cn.rongcloud.rce.kit.agk.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import io.rong.common.FileUtils
import io.rong.compressor.VideoCompress
import io.rong.sight.record.SightRecordActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds no state besides the request code, so every method works only on its arguments and needs
 * no setup before use.
 */
object GkMediaCore {
    /**
     * Both recording paths pass this to startActivityForResult. A recorded video never reaches a
     * listener; it comes back in the caller's onActivityResult under this value.
     */
    val GK_REQUEST_CODE_VIDEO = 101

    //图片选择弹框
    fun showPhotoSelectDialog(activity:Activity,listenerCamera:OnResultCallbackListener<LocalMedia>,listenerAlbum:OnResultCallbackListener<LocalMedia>){
        val text = listOf(
            "拍照",
            "相册")
        // Null is passed for the resource ids so the literal strings are shown. Passing false for
        // waitForPositiveButton makes a tap act at once. The lambda's index is the position in
        // text, so 0 is the first entry and 1 the second.
        MaterialDialog(activity).title(null, "请选择图片来源")
            .listItems(null, text, null, false) { _, index, text ->
                when (index) {
                    0 -> {
                        // Camera and album each get their own listener, so the caller can tell the
                        // two sources apart by which callback fires.
                        activity.checkAndRequestPermission(
                            target = {
                                MyMediaSelector.getInstance().openCameraForImage(activity, listenerCamera);
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    1 -> {
                        activity.checkAndRequestPermission(
                            target = {
                                MyMediaSelector.getInstance().selectorSingleImage(activity, false, listenerAlbum);
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            }.show()
    }
    //图片带张数选择弹框
    fun showPhotoSelectWithNumDialog(activity:Activity,num:Int,listener:OnResultCallbackListener<LocalMedia>){
        val text = listOf(
            "拍照",
            "相册")
        // Unlike the dialog above, this one uses a single listener for both sources, so results
        // from the camera and the album arrive in the same callback.
        MaterialDialog(activity).title(null, "请选择图片来源")
            .listItems(null, text, null, false) { _, index, text ->
                when (index) {
                    //拍照
                    0 -> {
                        activity.checkAndRequestPermission(
                            target = {
                                MyMediaSelector.getInstance().openCameraForImage(activity, listener);
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    //相册
                    1 -> {
                        // num is forwarded as the cap on how many images the album may return; the
                        // following 1 and null go to selectorMultipleImage unchanged.
                        activity.checkAndRequestPermission(
                            target = {
                                MyMediaSelector.getInstance().selectorMultipleImage(activity,num,1,null, listener);
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            }.show()
    }
    //图片选择弹框
    fun showPhotoSelectWithCropDialog(activity:Activity,listenerCamera:OnResultCallbackListener<LocalMedia>,listenerAlbum:OnResultCallbackListener<LocalMedia>){
        val text = listOf(
            "拍照",
            "相册")
        // Same two-entry dialog as above, but both branches call the crop variants of the
        // selector.
        MaterialDialog(activity).title(null, "请选择图片来源")
            .listItems(null, text, null, false) { _, index, text ->
                when (index) {
                    0 -> {
                        activity.checkAndRequestPermission(
                            target = {
                                MyMediaSelector.getInstance().openCameraForImageWithCrop(activity, 500,300,listenerCamera);
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    1 -> {
                        activity.checkAndRequestPermission(
                            target = {
                                MyMediaSelector.getInstance().selectorSingleImageWithCrop(activity,500,300,listenerAlbum);
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            }.show()
    }
    //视频选择弹框
    fun showVideoSelectDialog(activity:Activity,maxVideoSecond:Int,listenerCamera:OnResultCallbackListener<LocalMedia>,listenerAlbum:OnResultCallbackListener<LocalMedia>){
        val text = listOf("录制","相册")
        // The first entry starts a recording, the second picks an existing video.
        MaterialDialog(activity).title(null, "请选择视频来源")
            .listItems(null, text, null, false) { _, index, text ->
                when (index) {
                    0 -> {
                        // Only the recording branch adds RECORD_AUDIO. The output folder and the
                        // time limit reach the recorder only through the recordSightDir and
                        // maxRecordDuration extras.
                        activity.checkAndRequestPermission(
                            target = {
                                val videoDirFile = File(FileUtils.getMediaDownloadDir(activity,"video"))
                                if (!videoDirFile.exists()) {
                                    // mkdirs also creates any missing parent folders; its boolean
                                    // result is not checked before the recorder starts.
                                    videoDirFile.mkdirs()
                                }
                                val intent = Intent(activity, SightRecordActivity::class.java)
                                intent.putExtra("recordSightDir", videoDirFile.absolutePath)
                                intent.putExtra("maxRecordDuration", maxVideoSecond)
                                activity.startActivityForResult(intent, GK_REQUEST_CODE_VIDEO)
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    1 -> {
                        activity.checkAndRequestPermission(
                            target = {
                                MyMediaSelector.getInstance().selectorSingleVideo(activity, maxVideoSecond, listenerAlbum)
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            }.show()
    }
    /**
     * Tells lint to ignore the CheckResult warning, which flags ignored return values, in this
     * method.
     */
    @SuppressLint("CheckResult")
    fun doAlbumSelect(activity: Activity, type:Int,maxVideoSelectSecond:Int, listenerAlbum: OnResultCallbackListener<LocalMedia>){
        // Unlike the dialogs, no CAMERA permission is listed here, only storage access.
        activity.checkAndRequestPermission(
            target = {
                when (type) {
                    1 -> {
                        MyMediaSelector.getInstance().selectorSingleImage(activity, false, listenerAlbum);
                    }
                    2 -> {
                        MyMediaSelector.getInstance().selectorSingleVideo(activity, maxVideoSelectSecond, listenerAlbum)
                    }
                    3 -> {
                        // maxVideoSelectSecond is forwarded here too, so it limits videos picked
                        // from the mixed album.
                        MyMediaSelector.getInstance().selectorSingleAlbum(activity,maxVideoSelectSecond, listenerAlbum);
                    }
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    @SuppressLint("CheckResult")
    fun doAlbumCountSelect(activity: Activity, maxPictureSelectNum:Int, listenerAlbum: OnResultCallbackListener<LocalMedia>){
        // This calls a different selectorMultipleImage overload from the one in the count dialog:
        // it passes an extra false before the null.
        activity.checkAndRequestPermission(
            target = {
                MyMediaSelector.getInstance().selectorMultipleImage(
                    activity, maxPictureSelectNum, 1, false, null, listenerAlbum)
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    @SuppressLint("CheckResult")
    fun doPhotoCamera(activity: Activity, listener: OnResultCallbackListener<LocalMedia>) {
        // Does the same as the first branch of showPhotoSelectDialog, but with no dialog, for
        // callers that already know the source.
        activity.checkAndRequestPermission(
            target = { MyMediaSelector.getInstance().openCameraForImage(activity, listener) },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    @SuppressLint("CheckResult")
    fun doVideoRecorder(activity: Activity,maxVideoSelectSecond:Int) {
        // Does the same as the recording branch of showVideoSelectDialog. The result again arrives
        // only through onActivityResult with GK_REQUEST_CODE_VIDEO.
        activity.checkAndRequestPermission(
            target = {
                val videoDirFile = File(FileUtils.getMediaDownloadDir(activity,"video"))
                if (!videoDirFile.exists()) {
                    videoDirFile.mkdirs()
                }
                val intent = Intent(activity, SightRecordActivity::class.java)
                intent.putExtra("recordSightDir", videoDirFile.absolutePath)
                intent.putExtra("maxRecordDuration", maxVideoSelectSecond)
                activity.startActivityForResult(intent, GK_REQUEST_CODE_VIDEO)
            },
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    fun compressVideo(inputPath:String,back: (String) -> Unit){
        // The name is built from the current time to the second, for example VIDEOSIMMER_ followed
        // by eight date digits, an underscore, six time digits and .mp4.
        val filename = "VIDEOSIMMER_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(
                Date()
            ) + ".mp4"
        // The file goes into the shared Movies directory, not app storage, and that directory is
        // not created here.
        val oldpath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES).absolutePath +
            File.separator + filename
        // Calls the low-quality compressor with the fixed argument 3. onStart and onProgress are
        // empty, so this overload reports only the end result.
        VideoCompress.compressVideoLow(inputPath, oldpath,3, object :VideoCompress.CompressListener{
            override fun onStart() {
            }
            override fun onSuccess() {
                // On success the caller gets the new compressed file.
                back.invoke(oldpath)
            }
            override fun onFail() {
                // On failure the caller gets the untouched input path. The callback looks the same
                // either way, so a caller can tell the outcomes apart only by comparing the
                // returned path with inputPath.
                back.invoke(inputPath)
            }
            override fun onProgress(percent: Float) {
            }
        })
    }

    /**
     * Same naming and fallback rules as the overload above, but it uses the imkit compressor,
     * which also needs a Context, and it forwards progress.
     */
    fun compressVideo(
        context: Context,
        inputPath: String,
        back:(String)->Unit,
        progressCallback: (Int)-> Unit
    ){
        val filename = "VIDEOSIMMER_" + SimpleDateFormat(
            "yyyyMMdd_HHmmss"
        ).format(Date()) + ".mp4"
        val oldpath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES
        ).absolutePath + File.separator + filename
        // This is a different VideoCompress class from the one imported at the top; the full
        // package name selects the imkit version.
        io.rong.imkit.utils.videocompressor.VideoCompress.compressVideo(context, inputPath, oldpath, object : io.rong.imkit.utils.videocompressor.VideoCompress.CompressListener{
            override fun onSuccess() {
                back.invoke(oldpath)
            }

            override fun onFail() {
                // As above, a failed compression returns the original input path instead of a new
                // file.
                back.invoke(inputPath)
            }

            override fun onStart() {
            }

            override fun onProgress(percent: Float) {
                // toInt drops the fraction, so a reported 42.9 reaches progressCallback as 42.
                progressCallback.invoke(percent.toInt())
            }
        })
    }
}
