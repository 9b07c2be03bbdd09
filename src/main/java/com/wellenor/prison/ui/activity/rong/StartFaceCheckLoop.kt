/*
 * Adds the time view and, only when mCheckFace is set, starts periodic face checks. It reads the
 * similarity threshold and the interval from MMKV and then polls the local video render on an Rx
 * interval. On each tick it registers a frame listener that saves the frame under the cache photo
 * folder, runs it through CameraFileUtil.checkImageFile, and emits the result. That result is
 * handed to activity.checkFace on the main thread. The subscription is kept in mDisposable.
 */
package com.wellenor.prison.ui.activity.rong

import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.gk.lib.face.ui.camera.CameraUtils
import com.dorvarex.lib.config.gkfwtc.utils.CameraFileUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

class StartFaceCheckLoop(private val activity: PrisonMeetingActivity) : () -> Unit {
    override fun invoke() {
        activity.addTimeView()
        if (activity.mCheckFace) {
            // 相似度默认为0.8
            // 如果用户在配置文件配置了，则使用，取用户配置
            var configSetValue = MmkvUtil.getString("gkfwtc_prison", "afrAndroidSetValue", "0.8")
            if (!TextUtils.isEmpty(configSetValue)) {
                try {
                    // A value that will not parse only prints the exception, so
                    // mAfrAndroidSetValue keeps whatever it already held.
                    activity.mAfrAndroidSetValue = configSetValue!!.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 检查间隔，默认1500
            var interval = MmkvUtil.getString("gkfwtc_prison", "afrInterval", "1500")
            // Text that is not numeric falls back to 1500, so "abc" gives 1500 while "2000" gives
            // 2000.
            activity.mAfrInterval = interval?.toLongOrNull() ?: 1500
            LogUtils.d("FaceNumbers", "AFR_INTERVAL = ${activity.mAfrInterval}")
            // First tick after 5 seconds, then every mAfrInterval milliseconds, so 1500 means 1.5
            // seconds.
            activity.mDisposable = Observable.interval(5000, activity.mAfrInterval, TimeUnit.MILLISECONDS)
                    .takeWhile {
                        // This is checked on each tick, and once mLoop is false the stream
                        // completes and no further captures start.
                        activity.mLoop
                    }
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        Observable.create<File> {
                            // mLocalVideo must be set by the first tick, five seconds in, or the
                            // !! throws inside the stream.
                            val mLocalRender = activity.mLocalVideo!!
                            mLocalRender.addFrameListener({ bitmap ->
                                var saveBitmapPath = "${activity.externalCacheDir}${File.separator}photo"
                                val cameraBitmap = CameraUtils.saveBitmapFile(bitmap, saveBitmapPath, "meetingFace.jpg")
                                // If saving the frame fails, nothing is emitted for it, so
                                // checkFace is not called for that tick.
                                if (cameraBitmap != null && cameraBitmap.exists()) {
                                    CameraFileUtil.checkImageFile(cameraBitmap) { file ->
                                        it.onNext(file)
                                    }
                                } else {
                                    Log.v("checkFace", "获取照片失败")
                                }
                            }, 1F)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // 处理检查结果
                        activity.checkFace(it)
                    }
        }
    }
}
