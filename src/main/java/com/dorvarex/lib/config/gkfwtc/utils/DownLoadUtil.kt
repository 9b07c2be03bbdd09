/*
 * Downloads one image or video, or a list of images one after another, into the folder GkFileUtils
 * picks for the type. It shows a shared progress dialog and then a toast with the result. All
 * state lives in the singleton: the dialog and its activity are reused across calls, and each
 * download overwrites fileName and typefile before its request starts.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import cn.rongcloud.rce.kit.agk.util.GkFileUtils
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.utils.GkProgressLoading
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient

object DownLoadUtil {
    var progressLoading: GkProgressLoading? = null
    var mCtx: Activity? = null
    var fileName: String = ""
    var typefile: Int = 0

    /**
     * A type of "image" gives a millisecond-timestamp name ending in .img and folder type 1. Any
     * other value gives .mp4 and folder type 2.
     */
    fun downLoadFile(context: Activity, url1:String, type:String){
        if (type == "image") {
            fileName = System.currentTimeMillis().toString() + ".img"
            typefile = 1
        } else {
            fileName = System.currentTimeMillis().toString() + ".mp4"
            typefile = 2
        }
        showProgressLoading(context)
        GkFileUtils.downFileWithProgress(
            context.applicationContext,
            url1,
            type,
            fileName,
            GkFileUtils.getPathByType(context, typefile),
            object : IRongCallback.IDownloadMediaFileCallback {
                override fun onSuccess() {
                    hideProgressLoading(context)
                    println("下载成功")
                    MyToastUtil.show("保存成功")
                }

                override fun onProgress(progress: Int) {
                    println("下载开始$progress")
                    updateProgress(progress)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    hideProgressLoading(context)
                    println("下载失败$url1$errorCode")
                    MyToastUtil.show("保存失败")
                }

                override fun onCanceled() {
                    hideProgressLoading(context)
                }

                override fun onFileNameChanged(newName: String?) {

                }

            })
    }

    fun downLoadListFile(context: Activity, listUrl:ArrayList<String>){
        // Expects a non-empty list, since it starts at index 0, and downloads strictly one file at
        // a time.
        downLoadImageFile(context, 0, listUrl)
    }

    fun downLoadImageFile(context: Activity, index: Int, listUrl:ArrayList<String>){
        val url = listUrl[index]

        fileName = System.currentTimeMillis().toString() + ".img"
        typefile = 1

        showProgressLoading(context)
        updateProgress("正在下载")
        GkFileUtils.downFileWithProgress(
            context.applicationContext,
            url,
            "image",
            fileName,
            GkFileUtils.getPathByType(context, typefile),
            object : IRongCallback.IDownloadMediaFileCallback {
                override fun onSuccess() {
                    // The next image starts only after this one succeeds. With 3 URLs, index 0
                    // leads to 1 and then 2, and only index 2 hides the dialog and shows the
                    // success toast. An error or cancel ends the chain.
                    if(index < listUrl.size -1){
                        downLoadImageFile(context, index + 1, listUrl)
                    }else{
                        hideProgressLoading(context)
                        println("下载成功")
                        MyToastUtil.show("保存成功")
                    }
                }

                override fun onProgress(progress: Int) {
                    println("第${index}张下载开始$progress")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    hideProgressLoading(context)
                    println("下载失败$errorCode")
                    MyToastUtil.show("保存失败")
                }

                override fun onCanceled() {
                    hideProgressLoading(context)
                }

                override fun onFileNameChanged(newName: String?) {

                }

            })
    }



    private fun showProgressLoading(context: Activity) {
        if (mCtx == null) {
            mCtx = context
        }
        // A new dialog is built when none exists or when the activity differs from the one the
        // last dialog was made for. On the first call, mCtx was just set to context, so only the
        // null check applies.
        if (progressLoading == null || mCtx != context) {
            progressLoading = GkProgressLoading(context, R.style.common_loading_dialog_style)
        }
        mCtx = context
        // A dialog that is already showing, as during a list download, is not reset to the waiting
        // text.
        if (!context.isFinishing && !progressLoading!!.isShowing) {
            progressLoading!!.show()
            progressLoading?.upDataProgress("请稍候...")
        }
    }

    fun hideProgressLoading(context: Activity) {
        // Dismissal is skipped while the activity is finishing, and the dialog stays referenced
        // for reuse.
        if (!context.isFinishing) {
            progressLoading?.dismiss()
        }
    }

    private fun updateProgress(progress: Int){
        progressLoading?.upDataProgress("请稍候...$progress%")
    }

    private fun updateProgress(msg:String){
        progressLoading?.upDataProgress(msg)
    }
}
