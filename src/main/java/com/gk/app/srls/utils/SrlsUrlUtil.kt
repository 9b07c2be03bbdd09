/*
 * Returns fixed face-recognition settings: a group key, and a base address that ends with an empty
 * subject parameter for callers to complete.
 */
package com.gk.app.srls.utils

//法律服务相关请求URL地址
object SrlsUrlUtil {

    //获取法律服务人脸识别分组KEY
    fun getFaceApiKey(): String {
        return "YOUR_FACE_API_KEY"
    }

    fun getFaceApiUrl(): String {
        return "http://recognition.service.example:8000/api/v1/recognition/faces?subject="
    }
}
