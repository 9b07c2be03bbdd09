/*
 * Sends error messages to Umeng as custom log events, at most once per distinct message text. The
 * object keeps two pieces of shared state: the list of messages already sent and one pending
 * counter. remitUMError bumps the counter for each unseen message. Once the counter reaches the
 * caller's threshold, it builds a map of a timestamp-prefixed stored number, the count and the
 * message, and passes it as Gson JSON to UmengUtils with the event type. The constants are event
 * type names for errorType.
 */
package com.dorvarex.lib.apm.umeng

import com.google.gson.Gson
import com.dorvarex.lib.config.platform.utils.MmkvUtil

object UmEventUtils {

    const val LocationEvent = "LocationEvent" //定位异常
    const val OCREvent = "OCREvent" //OCR异常
    const val CompareFaceFeature = "CompareFaceFeature" //句柄提取特征值的异常

    const val CameraNotFound = "CameraNotFound" //相机硬件不存在
    const val CameraStart = "CameraStart" //相机启动失败
    const val MeetingEvent = "MeetingEvent" //考勤异常
    const val CallEvent = "CallEvent" //拨号失败

    const val FaceDataHelperFailCount = "FaceDataHelperFailCount" //人脸数据助手-下载Bitmap时接口返回fail
    const val FaceDataHelperEngineNext = "FaceDataHelperEngineNext" //人脸数据助手-arcFaceEngineNext
    const val FaceDataHelperEngineError = "FaceDataHelperEngineError" //人脸数据助手-arcFaceEngine
    const val FaceDataHelperArcFeature = "FaceDataHelperArcFeature" //人脸数据助手-切换Arc算法,arcFaceFeature
    const val FaceDataHelperArcError = "FaceDataHelperArcError" //人脸数据助手-arcFaceEngine/arcFaceFeature in type==2
    const val FaceDataHelperAlignedNull = "FaceDataHelperAlignedNull" //人脸数据助手-arcAligned为空
    const val FaceDataHelperBitmapNull = "FaceDataHelperBitmapNull" //人脸数据助手-本地图片为空,faceInfo.faceBitmap
    const val FaceDataHelperExecutor = "FaceDataHelperExecutor" //人脸数据助手-线程池捕获异常过多,executor
    const val FaceDataHelperShutDown = "FaceDataHelperShutDown" //人脸数据助手-线程池捕获异常过多,executor
    const val FaceDataHelperDownloadFail = "FaceDataHelperDownloadFail" //人脸数据助手-下载人脸图片时发生异常
    const val FaceRetrievalPresenterError = "FaceRetrievalPresenterError" //人员查询未提升tgPersionInfo异常

    const val FaceCameraStart = "FaceCameraStart" //专属相机启动失败
    const val FaceCameraNotFound = "FaceCameraNotFound" //专属相机不存在
    const val FaceServerRegisterBgr = "FaceServerRegisterBgr" //人脸服务-人脸采集bgr异常
    const val FaceServerInit = "FaceServerInit" //人脸服务类初始化
    const val FaceServerImgDir = "FaceServerImgDir" //人脸服务-人脸目录不存在
    const val FaceServerInitImage = "FaceServerInitImage" //人脸服务-initImage
    const val FaceServerFaceMok = "FaceServerFaceMok" //人脸服务-faceMok图片不存在1
    const val FaceServerCropRect = "FaceServerCropRect" //人脸服务-人脸采集时截断失败
    const val FaceServerFaceFeature = "FaceServerFaceFeature" //人脸识别-获取人脸特征时bgr为空
    const val FaceServerFaceFeatureList = "FaceServerFaceFeatureList" //人脸识别-获取人脸特征时getFaceFeature提取失败
    const val FaceServerMok = "FaceServerMok" //人脸服务-1vn时mok异常
    const val FaceServerFaceException = "FaceServerFaceException" //人脸服务-1vn协程异常
    const val FaceServerException = "FaceServerException" //人脸服务1vn异常
    const val FaceServerFaceInfoList = "FaceServerFaceInfoList" //人脸服务-1vn协程异常
    const val FaceServerTopOfFaceEnd = "FaceServerTopOfFaceEnd" //人脸服务-topOfFace人脸库最后时异常
    const val FaceServerTopOfFaceLib = "FaceServerTopOfFaceLib" //人脸服务-topOfFace人脸库最后异常

    const val ImageHelperCompress = "ImageHelperCompress" //图片处理压缩图片路径异常
    const val ImageHelperCompressTag = "ImageHelperCompressTag" //图片处理压缩图片标签异常
    const val ImageHelperDegree = "ImageHelperDegree" //图片处理角度异常
    const val ImageHelperOutOfMemory = "ImageHelperOutOfMemory" //图片处理内存不足异常
    const val ImageHelperSaveBitmap = "ImageHelperSaveBitmap" //图片保存Bitmap异常

    /**
     * Default event type; private, so outside callers get it only by leaving errorType out.
     */
    private const val CommonError = "CommonError" //通用异常


    /**
     * Messages already reported; nothing here removes entries, so each distinct message is sent at
     * most once while this object lives.
     */
    private var listErrorMsg = mutableListOf<String>()
    /**
     * One counter shared by all messages and types; it is zeroed only when a report goes out, so
     * calls for different messages add up toward the same threshold.
     */
    private var mErrorCount = 0

    /**
     * 事件统计：异常上报友盟，相同的errorStr只上报一次
     * errorStr 异常原因，为null时不上报
     * errorCount 累计发生次数达到该值才上报 0为不需要统计
     * errorType UM事件类型 默认为CommonError
     */
    fun remitUMError(errorStr: String? = null, errorType: String = CommonError, errorCount: Int = 0) {
        // Recorded messages return here without touching the counter. For example, with errorCount
        // 3, the third unseen call sends. With errorCount 0, the first call sends.
        if (!listErrorMsg.contains(errorStr) && errorStr != null) {
            mErrorCount++
            if (mErrorCount >= errorCount) {
                listErrorMsg.add(errorStr)
                val map = HashMap<String, String>()

                var num = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
                //取时间戳后4位拼接在号码前面
                val time = System.currentTimeMillis().toString()
                // Prefixes the last four digits of the millisecond clock. For example, a time
                // ending in 4821 with stored value N gives "4821N". An empty stored value leaves
                // just the digits.
                if (time.length > 4) {
                    num = time.substring(time.length - 4, time.length) + num
                }
                map["num"] = num
                map["count"] = "$mErrorCount"
                // Reset only after the count is copied into the map, so the next threshold starts
                // from zero.
                mErrorCount = 0
                map[UMEventConstant.ERROR_STR] = errorStr
                UmengUtils.umengGenerateCustomLog(Gson().toJson(map), errorType)
            }
        }
    }
}
