package com.dorvarex.lib.config.gkfwtc.utils

/**
 * Callbacks reporting finished uploads. Each one pairs the local source path with the remote URL
 * returned for it, and audio and video also pass a duration whose unit is the caller's.
 */
interface RichBarInterface {

    /**
     * 上传图片成功
     * @param path 图片本地地址
     * @param url 图片远程地址
     */
    fun uploadImageSuccess(path: String?, url: String?)

    /**
     * 上传音频成功
     * @param path 音频本地地址
     * @param url 音频远程地址
     * @param during 音频时长
     */
    fun uploadAudioSuccess(path: String?, url: String?, during: Int)

    /**
     * 上传视频成功
     * @param localVideoUrl 视频本地地址
     * @param remoteVideoUrl 视频远程地址
     * @param remoteCoverUrl 视频封面远程地址
     * @param videoDuring  时长
     */
    fun uploadVideoSuccess(localVideoUrl: String?, remoteVideoUrl: String?, remoteCoverUrl: String?, videoDuring: Int)
}
