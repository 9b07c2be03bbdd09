/*
 * Sends face images to a remote face service for detection, verification against a second image,
 * recognition and registration. Each method passes the files, a fixed endpoint and one API key
 * from the constructor's FaceConfig to the matching ThemeTask singleton method. Results arrive
 * only through the caller's callback. build(type) fills the config for one of three environments.
 */
package com.dorvarex.lib.config.gkfwtc.core

import cn.rongcloud.rce.lib.OkhttpCallback
import cn.rongcloud.rce.lib.OkhttpResultCallback
import cn.rongcloud.rce.lib.ThemeTask

import com.dorvarex.lib.config.platform.utils.MmkvUtil

import java.io.File

class FaceService(private val mConfig: FaceConfig) {

    fun detectFace(localFile: File, callback: OkhttpResultCallback) {
        ThemeTask.getInstance()
            .detectFaceFile(
                localFile,
                "http://face.service.example:8000/api/v1/detection/detect",
                mConfig.keyDetection,
                callback
            )
    }

    /**
     * Takes an OkhttpCallback rather than the OkhttpResultCallback the other three use, and signs
     * with the verification key.
     */
    fun verifyFace(sourceFile: File, targetFile: File, callback: OkhttpCallback) {
        ThemeTask.getInstance()
            .verifyFaceFile(
                sourceFile,
                targetFile,
                "http://face.service.example:8000/api/v1/verification/verify",
                mConfig.keyVerification,
                callback
            )
    }

    /**
     * The threshold is written into the query with Kotlin's Float formatting, so 0.8f becomes
     * det_prob_threshold=0.8.
     */
    fun recognitionFace(localFile: File, threshold: Float, callback: OkhttpResultCallback) {
        ThemeTask.getInstance()
            .recognitionFaceFile(
                localFile,
                "http://face.service.example:8000/api/v1/recognition/recognize?det_prob_threshold=$threshold",
                mConfig.keyRecognition,
                callback
            )
    }

    /**
     * Shares the recognition key with recognitionFace; subject is appended to the query exactly as
     * passed.
     */
    fun registerFace(localFile: File, subject: String, callback: OkhttpResultCallback) {
        ThemeTask.getInstance()
            .registerFaceFile(
                localFile,
                "http://face.service.example:8000/api/v1/recognition/faces?subject=$subject",
                mConfig.keyRecognition,
                callback
            )
    }

    companion object {
        /**
         * Any type other than 1, 2 or 3 skips every branch and returns a service whose three keys
         * are all null.
         */
        fun build(type: Int): FaceService {
            val config = FaceConfig()

            if (type == 1) {//省厅用
                config.keyDetection = "YOUR_DETECTION_API_KEY_1"
                config.keyVerification = "YOUR_VERIFICATION_API_KEY_1"
                // Only in this branch is the recognition key fetched through MmkvUtil when build
                // runs; every other key comes from a constant.
                config.keyRecognition = MmkvUtil.getString("gkfwtc_prison",
                    "face_api_key",
                    "")
            } else if (type == 2) {//外网
                config.keyDetection = "YOUR_DETECTION_API_KEY_2"
                config.keyVerification = "YOUR_VERIFICATION_API_KEY_2"
                config.keyRecognition = "YOUR_RECOGNITION_API_KEY_2"
            } else if (type == 3) {//内网
                config.keyDetection = "YOUR_DETECTION_API_KEY_3"
                config.keyVerification = "YOUR_VERIFICATION_API_KEY_3"
                config.keyRecognition = "YOUR_RECOGNITION_API_KEY_3"
            }
            return FaceService(config)
        }
    }
}
