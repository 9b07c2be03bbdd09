/*
 * Drives identity-card capture and recognition with the Baidu OCR SDK. openIdCardReg starts
 * CameraActivity through the caller's launcher and passes a path in the given directory named
 * idFront.jpg or idBack.jpg. recIDCard later sends an image file to OCR and hands back the parsed
 * IDCardResult. Failures are shown to the user by toast, and the caller's callbacks run only on
 * the paths noted below.
 */
package com.wellenor.prison.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.wellenor.prison.R
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.io.File

object IDCardExt {

    fun openIdCardReg(
        activity: Activity,
        isFront: Boolean,
        file: File,
        launcher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra(
            "outputFilePath",
            File(file, if (isFront) "idFront.jpg" else "idBack.jpg").absolutePath
        );
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", true);
        intent.putExtra(
            "contentType",
            if (isFront) "IDCardFront"
            else
                "IDCardBack"
        );
        launcher.launch(intent)
    }

    fun recIDCard(
        context: Context,
        idCardSide: String,
        filePath: String,
        resultFunction: ((IDCardResult) -> Unit),
        errorFunction: ((OCRError) -> Unit)? = null
    ) {
        // A missing image ends here with a toast, and neither callback is called.
        if (!File(filePath).exists()) {
            MyToastUtil.show("身份证图片获取失败，请重试")
            return
        }
        val param = IDCardParams()
        param.setImageFile(File(filePath))
        // 设置身份证正反面
        param.setIdCardSide(idCardSide)
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像压缩质量
        param.setImageQuality(20)
        OCR.getInstance(context)
            .recognizeIDCard(param, object : OnResultListener<IDCardResult> {
                override fun onResult(result: IDCardResult?) {
                    // A null result is reported by toast only; errorFunction is not invoked.
                    if (result == null) {
                        MyToastUtil.show("识别失败，请重试")
                        return
                    }
                    resultFunction(result)
                }

                override fun onError(error: OCRError) {
                    // The toast is posted to the main looper so it is shown from the main thread
                    // whichever thread delivers onError. Error codes 4, 17, 18 and 19 choose the
                    // register_limit_try_tomorrow message, and every other code gets the generic
                    // failure message.
                    Handler(Looper.getMainLooper()).post {
                        when (error.errorCode) {
                            4, 17, 18, 19 -> MyToastUtil.show(
                                BaseApplication.getContext().getString(
                                    R.string.register_limit_try_tomorrow
                                )
                            )
                            else -> MyToastUtil.show(
                                BaseApplication.getContext().getString(
                                    R.string.id_card_reg_failure
                                )
                            )
                        }
                    }
                    // errorFunction runs at once on the callback's own thread, so it may run
                    // before the posted toast appears.
                    errorFunction?.invoke(error)
                }
            })
    }
}
