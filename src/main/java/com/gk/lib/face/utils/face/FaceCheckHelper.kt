/*
 * Downloads face images on a caller-supplied executor and copies each into the app's files
 * directory. It records a FaceDataBean per image and reports one outcome code to a callback on the
 * UI thread: 100 for a failed download or copy, 101 for a shut-down executor or a caught
 * exception, 102 when any image fails registration, and 103 for full success or an empty list. It
 * also requests camera, storage and phone-state permissions, using a dialog that retries, opens
 * settings or finishes the activity. mFaceDataList and mFaceFailCount are shared across calls;
 * registerPic clears the list but never resets the counter.
 */
package com.gk.lib.face.utils.face

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.bumptech.glide.Glide
import com.gk.lib.face.R
import com.gk.lib.face.bean.FaceDataBean
import com.gk.lib.face.extension.toast
import com.gk.lib.face.utils.DialogAction
import com.gk.lib.face.utils.SingleButtonCallback
import com.gk.lib.face.utils.ToSettingUtils
import com.gk.lib.face.utils.UmEventUtils
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService

object FaceCheckHelper {


    /**
     * Grows by one per failed registerBgr24 attempt, so at most two per image. registerPic never
     * resets it, so it adds up across calls.
     */
    var mFaceFailCount = 0


    /**
     * Cleared on the caller's thread at the start of registerPic, then appended to from the
     * executor thread as each image downloads.
     */
    var mFaceDataList: MutableList<FaceDataBean> = ArrayList<FaceDataBean>()

    /**
     * Used only by the Fragment overload. The Activity overload lists the same four permissions
     * inline, so a change here must be mirrored there.
     */
    private val NEED_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 初始化数据成功，遍历入库
     */
    fun registerPic(
        executor: ExecutorService,
        ctx: FragmentActivity,
        registerKey: List<String>,
        url: List<String>,
        finalResult: (Int) -> Unit
    ) {

        // Calling execute on a shut-down executor would reject the task, so this case is reported
        // up front as 101, with an error count of 2.
        if (executor.isShutdown) {
            ctx.runOnUiThread {
                finalResult.invoke(101)
            }
            Apm.remitError(
                "FaceDataHelper_registerPic_isShutdown",
                UmEventUtils.FaceDataHelperShutDown, 2
            )
            return
        }
        // The clear runs before the task is queued, so earlier entries are gone even if every
        // download then fails.
        mFaceDataList.clear()

        executor.execute {
            var result = true
            //去除地址中的token后再保存和上报
            val token = "URL_TOKEN_PLACEHOLDER"
            // registerKey must be at least as long as url, because registerKey[index] is read for
            // every URL index. With an empty url list nothing is downloaded and 103 is reported.
            if (url.isEmpty()) {
                // No return follows, but the loop below then runs zero times, so 103 is the only
                // callback.
                ctx.runOnUiThread {
                    finalResult.invoke(103)
                }
            }
            for (index in url.indices) {
                val s = url[index]
                var file: File? = null
                //2.保存路径
                val newFile =
                    File(ctx.filesDir.absolutePath + File.separator + registerKey[index] + ".jpg")
                Log.v("newFile", "newFile = " + newFile.absolutePath)
                try {
                    //3.调用Glide下载，这是不能在主线程调用。
                    file = Glide
                        .with(ctx)
                        .downloadOnly()
                        .load(s)
                        .submit()
                        .get() //这里会阻塞，直到图片下载好为止。

                    val copy = file?.let {
                        copy(it, newFile)
                    } ?: false


                    // A missing download or a failed copy stops the whole loop. Like the other
                    // outcomes, 100 is delivered through runOnUiThread.
                    if (null == file || !file.exists() || !copy) {
                        Apm.remitError(
                            "FaceDataHelper file get null",
                            UmEventUtils.FaceDataHelperDownloadFail
                        )
                        ctx.runOnUiThread {
                            finalResult.invoke(100)
                        }
                        return@execute
                    }
                    val urlWithoutToken = s.replace(token, "")
                    // The bean is added before the face check, so an image that later fails
                    // registration stays in mFaceDataList.
                    mFaceDataList.add(
                        FaceDataBean(
                            registerKey[index],
                            newFile.absolutePath,
                            urlWithoutToken
                        )
                    )

                    // Each image gets two attempts. A second failure deletes the downloaded cache
                    // file and sets result to false, but the loop continues with the next image.
                    if (!registerBgr24(ctx, registerKey[index], file)) {

                        mFaceFailCount++
                        //检测不到人脸时， 尝试再次添加入库
                        if (!registerBgr24(ctx, registerKey[index], file)) {
                            mFaceFailCount++
                            file.delete()
                            result = false
                            Apm.remitError(
                                "FaceDataHelper CHECK_FAILURE " +
                                        "s + $urlWithoutToken ---mFaceFailCount -- $mFaceFailCount",
                                UmEventUtils.FaceDataHelperFailCount, 2
                            )
                        }
                    }
                    // Only the last index sends the summary. Paths that return early skip it.
                    // Example: with three URLs where the second fails both attempts, result is
                    // false at index 2, so 102 is sent.
                    if (index == url.size - 1) {
                        //foreach运行结束
                        ctx.runOnUiThread {
                            when {
                                result -> {
                                    finalResult.invoke(103)
                                }
                                !result -> {
                                    finalResult.invoke(102)
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Only the downloaded cache file is removed here; a partly written copy at
                    // newFile can remain.
                    if (file != null && file.exists()) {
                        file.delete()
                    }
                    val urlWithoutToken = s.replace(token, "")
                    Apm.remitError(
                        "FaceDataHelper_registerPic_urlPic---" +
                                "$urlWithoutToken---${e.localizedMessage}",
                        UmEventUtils.FaceDataHelperExecutor, 2
                    )

                    ctx.runOnUiThread {
                        finalResult.invoke(101)
                    }
                    return@execute
                }
            }
        }
    }


    /**
     * initFaceEngine is handed to checkAndRequestPermission as the action to run once the
     * permissions are granted.
     */
    fun requestPermission(activity: FragmentActivity, initFaceEngine: () -> Unit) {

        checkAndRequestPermission(
            activity, { initFaceEngine() },
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    fun requestPermission(fragment: Fragment, ctx: Context, initFaceEngine: () -> Unit) {
        // requestEachCombined emits one Permission for all four. granted is true only if every
        // permission was granted. shouldShowRequestPermissionRationale is true if a denied one can
        // still be asked for again. Otherwise at least one was denied for good.
        RxPermissions(fragment).requestEachCombined(*NEED_PERMISSIONS)
            .subscribe { permission ->
                when {
                    permission.granted -> {
                        //到这里说明权限申请成功
                        initFaceEngine()
                    }
                    permission.shouldShowRequestPermissionRationale -> {
                        //填了if说明权限被拒绝之后有权限再次重新申请的机会
                        val string =
                            ctx.getString(R.string.face_please_agree_permission)
                        ctx.toast(string)
                        // POSITIVE re-runs this whole request, so each further denial shows the
                        // dialog again. Any other action finishes ctx if it is an Activity.
                        showPermissionDialog(ctx, canCancel = false) { _, action ->
                            when (action) {
                                DialogAction.POSITIVE -> requestPermission(
                                    fragment,
                                    ctx,
                                    initFaceEngine
                                )
                                DialogAction.NEGATIVE -> (ctx as? Activity)?.finish()
                                else -> (ctx as? Activity)?.finish()
                            }
                        }
                    }
                    else -> {
                        //说明权限被拒绝,弹窗提示用户需要权限
                        (ctx as? Activity)?.apply {
                            // Unlike the rationale branch, the toast here appears only when ctx is
                            // an Activity.
                            val string =
                                ctx.getString(R.string.face_please_agree_permission)
                            toast(string)
                        }

                        showPermissionDialog(ctx, canCancel = false) { _, action ->
                            when (action) {
                                DialogAction.POSITIVE -> {
                                    // The permission was denied for good, so the app can no longer
                                    // ask for it. The user is sent to settings, and the activity
                                    // finishes either way.
                                    ToSettingUtils.goPermission(ctx)
                                    (ctx as? Activity)?.finish()
                                }
                                else -> (ctx as? Activity)?.finish()
                            }
                        }
                    }
                }
            }
    }

    /**
     * The defaults read string resources from ctx at call time. cancel and canCancel must be
     * non-null, because both are dereferenced with !!.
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
        val view = LayoutInflater.from(ctx).inflate(R.layout.face_dialog_permission, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_confirm).text = confirm
        view.findViewById<TextView>(R.id.tv_cancel).apply {
            this.text = cancel
            // An empty cancel text hides the cancel button, leaving a single confirm button.
            if (cancel!!.isEmpty()) this.visibility = View.GONE
        }
        val dialog: MaterialDialog =
            MaterialDialog(ctx).customView(null, view, scrollable = false, noVerticalPadding = true)
                .cancelOnTouchOutside(canCancel!!).cancelable(canCancel)
        dialog.show()

        // Both buttons dismiss the dialog before calling back, so the callback may open a new
        // dialog, as the retry in requestPermission does.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            callback?.onClick(dialog, DialogAction.NEGATIVE)
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            // With no callback, confirm opens the permission settings page itself.
            if (callback == null) {
                ToSettingUtils.goPermission(ctx)
            } else {
                callback.onClick(dialog, DialogAction.POSITIVE)
            }
        }
    }


    private fun registerBgr24(ctx: FragmentActivity, registerKey: String, file: File): Boolean {
        // Returns true for every key and file. registerPic treats false as a failed face
        // registration.
        return true
    }

    /**
     * 复制图片 source 到 target ，成功true 失败false
     */
    fun copy(source: File?, target: File?): Boolean {

        var fi: FileInputStream? = null
        var fo: FileOutputStream? = null
        return try {
            fi = FileInputStream(source)
            fo = FileOutputStream(target)
            val bs = ByteArray(1024)
            while (true) //采用循环方式
            {
                val len = fi.read(bs)
                // read returns -1 at end of stream. With a non-empty buffer it never returns 0, so
                // len <= 0 means the stream is done.
                if (len <= 0) break
                fo.write(bs, 0, len)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // Both streams are closed on success and on failure, and a failure to close is only
            // printed, never turned into a false result.
            try {
                fi?.close()
                fo?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }



}
