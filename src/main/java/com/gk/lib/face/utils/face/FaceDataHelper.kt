/*
 * Downloads face photos and registers them with FaceServer, extracts face features from local
 * images, and checks permissions and activates the ArcSoft face engine before FaceServer is used.
 * Every image path is decoded to a bitmap, aligned with ArcSoftImageUtil, converted to a BGR24
 * buffer and then handed to FaceServer. The batch download retries each failed registration once.
 * The shared counter mFaceFailCount, which is never reset here, picks how the next bitmap is
 * prepared. activeEngine calls FaceServer.init before it invokes the caller's initFaceEngine
 * callback, so that callback marks the point where the engine is ready.
 */
package com.gk.lib.face.utils.face

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.imageutil.ArcSoftImageFormat
import com.arcsoft.imageutil.ArcSoftImageUtil
import com.bumptech.glide.Glide
import com.gk.lib.face.R
import com.gk.lib.face.constant.FaceIdConstants
import com.gk.lib.face.extension.toast
import com.gk.lib.face.utils.DialogAction
import com.gk.lib.face.utils.ImageHelper
import com.gk.lib.face.utils.SingleButtonCallback
import com.gk.lib.face.utils.ToSettingUtils
import com.dorvarex.lib.apm.umeng.UmEventUtils
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutorService

object FaceDataHelper {

    /**
     * Counts every failed registration attempt across all batches and threads. registerBgr24 uses
     * its value mod 4 to choose image preprocessing, so a failure moves the next attempt to a
     * different mode: for example 0 compresses, after one failure 1 decodes raw, and after another
     * 2 resizes.
     */
    var mFaceFailCount = 0

    /**
     * 所需权限
     */
    private val NEED_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE)

    /**
     * Adds one to the count stored under key, treating a missing entry as 0, and returns the new
     * value. For example, an empty map and key 5 store and return 1, and a second call returns 2.
     * A null map stores nothing and returns 0.
     */
    fun increaseAndGetValue(countMap: MutableMap<Int, Int>?, key: Int): Int {
        if (countMap == null) {
            return 0
        }
        val value = (countMap[key] ?: 0) + 1
        countMap[key] = value
        return value
    }


    /**
     * 下载并注册人脸图片
     */
    fun registerPic(executor: ExecutorService,ctx: FragmentActivity, registerKey:List<String>, url :List<String>,finalResult: (Int) -> Unit) {
        // The executor has been shut down, so execute would reject the task. The method reports
        // 101 on the UI thread and returns without downloading.
        if (executor.isShutdown) {
            ctx.runOnUiThread {
                finalResult.invoke(101)
            }
            UmEventUtils.remitUMError("FaceDataHelper_registerPic_isShutdown","FaceDataHelperShutDown", errorCount = 2)
            return
        }
        // Becomes false once any URL fails both registration attempts. It is written on the
        // executor thread and read later inside the UI-thread callback posted after the last URL.
        var result = true
        // This text is cut out of each URL before the URL is written into an error report.
        val token = "YOUR_URL_TOKEN"
        executor.execute {
            // An empty list posts 103 but does not return. The loop below then does nothing, so
            // exactly one callback still fires.
            if (url.isEmpty()) {
                ctx.runOnUiThread {
                    finalResult.invoke(103)
                }
            }
            url.forEachIndexed { index, s ->
                var urlPic: File? = null
                try {
                    // Glide's submit().get() blocks until the file is cached, which is why the
                    // whole batch runs on the executor rather than the UI thread.
                    urlPic = Glide.with(ctx).downloadOnly().load(s).submit().get()
                    if (null == urlPic || !urlPic.exists()) {
                        UmEventUtils.remitUMError("FaceDataHelper file get null","FaceDataHelperDownloadFail")
                        // Like the other outcomes, this callback runs on the UI thread, and it
                        // ends the whole batch, so the remaining URLs are skipped.
                        ctx.runOnUiThread {
                            finalResult.invoke(100)
                        }
                        return@execute
                    }
                    // Each image gets two attempts. The counter is incremented between them, so
                    // the retry uses the next preprocessing mode. For example, with the count at
                    // 4, a compressed attempt fails, the count becomes 5, and the retry decodes
                    // the raw file.
                    if (!registerBgr24(ctx, registerKey[index], urlPic)){
                        mFaceFailCount ++
                        if (!registerBgr24(ctx, registerKey[index], urlPic)){
                            mFaceFailCount ++
                            urlPic.delete()
                            result = false
                            val string = s.replace(token, "")
                            UmEventUtils.remitUMError("FaceDataHelper CHECK_FAILURE " +
                                    "s + $string ---mFaceFailCount -- $mFaceFailCount",
                                "FaceDataHelperFailCount", errorCount = 2)
                        }
                    }
                    //完成所有面部识别
                    if (index == url.size -1) {
                        // Only the last index reports the outcome: 103 if every image registered,
                        // otherwise 102. For example, with three URLs where the second fails
                        // twice, 102 is posted after the third is processed.
                        ctx.runOnUiThread {
                            if (result) {
                                finalResult.invoke(103)
                            } else if (!result) {
                                finalResult.invoke(102)
                            }
                        }
                    }
                } catch (exception: Exception) {
                    // Any exception from downloading or registering deletes the file if it exists,
                    // reports 101 and ends the whole batch. Later URLs are not tried.
                    if (urlPic != null && urlPic.exists()) {
                        urlPic.delete()
                    }
                    val string = s.replace(token, "")
                    UmEventUtils.remitUMError("FaceDataHelper_registerPic_urlPic---${
                        string}---${exception.localizedMessage}", "FaceDataHelperExecutor",errorCount = 2)
                    ctx.runOnUiThread {
                        finalResult.invoke(101)
                    }
                    return@execute
                }
            }

        }
    }

    private fun registerBgr24(ctx: FragmentActivity, registerKey: String, urlPic: File
    ) : Boolean {
        // Selects the decode mode from mFaceFailCount mod 4: 0 compresses into a sibling file with
        // a "_compress" suffix and decodes that, 1 and 3 decode the file as is, and 2 decodes and
        // then resizes. For example, a count of 6 gives 2, so the image is resized. Other threads
        // may change the count between attempts.
        var bitmap = when (mFaceFailCount % 4) {
            //压缩
            0 -> {
                val compressImage = ImageHelper().compressImage(urlPic.absolutePath, urlPic.absolutePath + "_compress")
                BitmapFactory.decodeFile(compressImage)
            }
            1 -> BitmapFactory.decodeFile(urlPic.absolutePath)
            //缩放
            2 -> {
                ImageHelper().resizeImageWithCount(BitmapFactory.decodeFile(urlPic.absolutePath))
            }
            else ->  BitmapFactory.decodeFile(urlPic.absolutePath)
        }
        // A null decode is only logged here. The null check after alignment is what turns it into
        // a false result.
        if (bitmap == null) {
            UmEventUtils.remitUMError("FaceDataHelper bitmap -- null","FaceDataHelperBitmapNull")
        }
        // The bitmap is replaced by its aligned copy. The width and height read below must come
        // from this copy because they size the BGR24 buffer.
        bitmap = ArcSoftImageUtil.getAlignedBitmap(bitmap, true)
        if (bitmap == null) {
            UmEventUtils.remitUMError("FaceDataHelper bitmap -- null","FaceDataHelperAlignedNull")
            return false
        }
        // Allocates a BGR24 buffer for the aligned size and fills it from the bitmap. A conversion
        // code other than MOK is logged and counts as a failed attempt.
        val bgr24 = ArcSoftImageUtil.createImageData(bitmap.width, bitmap.height, ArcSoftImageFormat.BGR24)
        val bitmapToImageDataCode = ArcSoftImageUtil.bitmapToImageData(bitmap, bgr24, ArcSoftImageFormat.BGR24)
        if (bitmapToImageDataCode != ErrorInfo.MOK) {
            UmEventUtils.remitUMError("FaceDataHelper bitmapToImageDataCode -- " +
                    "$bitmapToImageDataCode---bgr24 -- $bgr24","FaceDataHelperArcError")
            return false
        }

        // The result of the attempt is whatever FaceServer returns for registering this buffer
        // under registerKey.
        return FaceServer.getInstance().registerBgr24(ctx, bgr24, bitmap.width,
            bitmap.height, registerKey)
    }

    /**
     * Delegates to FaceServer and returns the similarity score it computes for the two features.
     */
    fun compareFaceFeature(previewFaceFeature: FaceFeature, idCardFaceFeature: FaceFeature): Float {
        return FaceServer.getInstance().compareFaceFeature(previewFaceFeature, idCardFaceFeature)
    }

    /**
     * 获取face特征
     */
    fun getFaceFeature(executor: ExecutorService,ctx: Context, path: String, resultFun: ((FaceFeature?) -> Unit)? = null) {
        // Runs on the executor, and resultFun is called on that thread, not the UI thread.
        // compressImage gets the same path as both source and target. If the aligned bitmap is
        // null or conversion fails, resultFun is never called.
        executor.execute {
            var bitmap = BitmapFactory.decodeFile(ImageHelper().compressImage(path, path))
            bitmap = ArcSoftImageUtil.getAlignedBitmap(bitmap, true)
            if (bitmap != null) {
                val bgr24 = ArcSoftImageUtil.createImageData(bitmap.width,
                    bitmap.height, ArcSoftImageFormat.BGR24)
                val bitmapToImageDataCode = ArcSoftImageUtil.bitmapToImageData(bitmap, bgr24,
                    ArcSoftImageFormat.BGR24)
                if (bitmapToImageDataCode != ErrorInfo.MOK) {
                    UmEventUtils.remitUMError("FaceDataHelper getFaceFeature code + " +
                            "$bitmapToImageDataCode","FaceDataHelperArcFeature")
                    return@execute
                }
                val faceFeature = FaceServer.getInstance().getFaceFeature(
                    ctx, bgr24, bitmap.width, bitmap.height)
                resultFun?.invoke(faceFeature)
            }
        }
    }


    /**
     * 添加 人脸识别图片
     */
    fun registerPic(executor: ExecutorService,ctx: Context, registerKey:String, path: String, resultFun: ((Boolean) -> Unit)? = null) {
        // Registers one local image under registerKey using the same pipeline as the batch
        // version, but with a single attempt. It neither reads nor changes mFaceFailCount. The
        // Boolean is delivered on the executor thread, and a null aligned bitmap or a failed
        // conversion skips the callback entirely.
        executor.execute {
            var bitmap = BitmapFactory.decodeFile(ImageHelper().compressImage(path, path))
            bitmap = ArcSoftImageUtil.getAlignedBitmap(bitmap, true)
            if (bitmap != null) {
                val bgr24 = ArcSoftImageUtil.createImageData(bitmap.width,
                    bitmap.height, ArcSoftImageFormat.BGR24)
                val bitmapToImageDataCode = ArcSoftImageUtil.bitmapToImageData(bitmap, bgr24,
                    ArcSoftImageFormat.BGR24)
                if (bitmapToImageDataCode != ErrorInfo.MOK) {
                    return@execute
                }
                val registerBgr24 = FaceServer.getInstance().registerBgr24(ctx, bgr24, bitmap.width,
                    bitmap.height, registerKey)
                resultFun?.invoke(registerBgr24)
            }
        }
    }

    /**
     * activeEngine
     */
   fun activeEngine(activity: FragmentActivity, initFaceEngine: () -> Unit) {
        // requestEachCombined emits one combined result for all four permissions. That result
        // counts as granted only when every permission is granted.
        val rxPermissions = RxPermissions(activity)
        rxPermissions.requestEachCombined(*NEED_PERMISSIONS).subscribe {
            when {
                it.granted -> {
                    // Online activation and FaceServer.init both run on an io thread, and init
                    // runs whatever the activation code is. The code is observed on the main
                    // thread, and an exception thrown inside create arrives in onError.
                    Observable.create<Int> { emitter ->
                        val activeCode = FaceEngine.activeOnline(activity,
                            FaceIdConstants.ARC_APP_ID, FaceIdConstants.ARC_SDK_KEY)
                        FaceServer.getInstance().init(activity)
                        emitter.onNext(activeCode)
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Int> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(activeCode: Int) {
                                // Both a fresh activation and an engine that is already activated
                                // count as success.
                                if (activeCode == ErrorInfo.MOK || activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
                                    initFaceEngine.invoke()

                                } else {
                                    activity.toast("人脸识别引擎初始化失败，错误码：${activeCode}")
                                    UmEventUtils.remitUMError("FaceServer_init_activity_failed, activeCode is ${activeCode}}","FaceDataHelperEngineNext")
                                }
                            }

                            override fun onError(e: Throwable) {
                                activity.toast("人脸识别引擎初始化失败，请重试 ${e.localizedMessage}")
                                UmEventUtils.remitUMError("FaceServer_init_activity_failed, onError is ${e.localizedMessage}","FaceDataHelperEngineError")
                            }

                            override fun onComplete() {
                            }

                        })
                }
                // At least one permission was denied but can still be asked for. The dialog cannot
                // be dismissed by the user: confirming re-runs this whole method, and cancelling
                // finishes the activity.
                it.shouldShowRequestPermissionRationale -> {
                    activity.toast(activity.getString(R.string.face_please_agree_permission))
                    showPermissionDialog(activity, canCancel = false, callback = object : SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            when (which) {
                                DialogAction.POSITIVE -> {
                                    activeEngine(activity, initFaceEngine)
                                }
                                DialogAction.NEGATIVE -> {
                                    activity.finish()
                                }
                                else -> {
                                    activity.finish()
                                }
                            }
                        }
                    })
                }

                else -> {
                    // A permission was denied permanently, so it can no longer be asked for.
                    // Confirming opens the system settings and then finishes the activity, so the
                    // user has to return and start over.
                    activity.toast(activity.getString(R.string.face_please_agree_permission))
                    showPermissionDialog(activity, canCancel = false, callback = object : SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            when (which) {
                                DialogAction.POSITIVE -> {
                                    ToSettingUtils.goPermission(activity)
                                    activity.finish()
                                }
                                DialogAction.NEGATIVE -> {
                                    activity.finish()
                                }
                                else -> {
                                    activity.finish()
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * activeEngine
     */
    fun activeEngine(fragment: Fragment, ctx: Context, initFaceEngine: () -> Unit) {
        // Same flow as the activity version. Permissions are requested through the fragment, while
        // activation, toasts and dialogs use ctx, and the activity is finished only when ctx is an
        // Activity.
        val rxPermissions = RxPermissions(fragment)
        rxPermissions.requestEachCombined(*NEED_PERMISSIONS).subscribe {
            when {
                it.granted -> {
                    Observable.create<Int> { emitter ->
                        val activeCode = FaceEngine.activeOnline(
                            ctx, FaceIdConstants.ARC_APP_ID, FaceIdConstants.ARC_SDK_KEY)
                        FaceServer.getInstance().init(ctx)
                        emitter.onNext(activeCode)
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Int> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(activeCode: Int) {
                                if (activeCode == ErrorInfo.MOK || activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
                                    initFaceEngine.invoke()
                                } else {
                                    ctx.toast("人脸识别引擎初始化失败，错误码：${activeCode}")
                                    UmEventUtils.remitUMError("FaceServer_init_fragment_failed, activeCode is ${activeCode}}","FaceDataHelperEngineNext")

                                }
                            }

                            override fun onError(e: Throwable) {
                                ctx.toast("人脸识别引擎初始化失败，请重试 ${e.localizedMessage}")
                                UmEventUtils.remitUMError("FaceServer_init_fragment_failed, onError is ${e.localizedMessage}","FaceDataHelperEngineError")
                            }

                            override fun onComplete() {
                            }

                        })
                }
                it.shouldShowRequestPermissionRationale -> {
                    ctx.toast(ctx.getString(R.string.face_please_agree_permission))
                    showPermissionDialog(ctx, canCancel = false, callback = object : SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            when (which) {
                                DialogAction.POSITIVE -> {
                                    activeEngine(fragment, ctx, initFaceEngine)
                                }
                                DialogAction.NEGATIVE -> {
                                    (ctx as? Activity)?.finish()
                                }
                                else -> {
                                    (ctx as? Activity)?.finish()
                                }
                            }
                        }
                    })
                }

                else -> {
                    (ctx as? Activity)?.let {
                        // In this branch the toast is shown only when ctx is an Activity, unlike
                        // in the rationale branch above.
                        it.toast(ctx.getString(R.string.face_please_agree_permission))
                    }
                    showPermissionDialog(ctx, canCancel = false, callback = object : SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            when (which) {
                                DialogAction.POSITIVE -> {
                                    ToSettingUtils.goPermission(ctx)
                                    (ctx as? Activity)?.finish()
                                }
                                DialogAction.NEGATIVE -> {
                                    (ctx as? Activity)?.finish()
                                }
                                else -> {
                                    (ctx as? Activity)?.finish()
                                }
                            }
                        }
                    })
                }
            }
        }
    }


    /**
     * 权限
     */
    fun showPermissionDialog(
        ctx: Context,
        title: String? = ctx.getString(R.string.face_common_permission_title),
        content: String? = ctx.getString(R.string.face_common_permission_content),
        cancel: String? = ctx.getString(R.string.face_common_permission_cancel),
        confirm: String? = ctx.getString(R.string.face_common_permission_confirm),
        canCancel: Boolean? = true,
        callback: SingleButtonCallback? = null
    ) {
        // The default texts come from string resources. cancel and canCancel are force-unwrapped,
        // so passing null for either throws. An empty cancel text hides the cancel button.
        val view = LayoutInflater.from(ctx).inflate(R.layout.face_dialog_permission, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_confirm).text = confirm
        view.findViewById<TextView>(R.id.tv_cancel).text = cancel
        if (cancel!!.isEmpty()) {
            view.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        }
        // Back and outside taps close the dialog only when canCancel is true. activeEngine passes
        // false so that the user has to pick a button.
        val dialog = MaterialDialog(ctx)
            .customView(view = view, noVerticalPadding = true)
            .cancelOnTouchOutside(canCancel!!)
            .cancelable(canCancel)
        dialog.show()
        // Each button dismisses the dialog before invoking the callback. Confirming with no
        // callback opens the permission settings directly.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            callback?.onClick(dialog, DialogAction.NEGATIVE)
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            if (callback == null) {
                ToSettingUtils.goPermission(ctx)
            } else {
                callback.onClick(dialog, DialogAction.POSITIVE)
            }
        }
    }
}
