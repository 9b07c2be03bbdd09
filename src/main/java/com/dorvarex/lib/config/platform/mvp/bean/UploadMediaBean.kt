/*
 * Pairs a media file's local path with its remote URL. Both fields start null, unless the
 * two-argument constructor fills them together.
 */
package com.dorvarex.lib.config.platform.mvp.bean

import java.io.Serializable

/**
 * 上传媒体的bean类
 * localUrl : 本地地址
 * remoteUrl : 网络地址
 */
class UploadMediaBean : Serializable {
    /**
     * 本地地址
     */
    var localUrl: String? = null

    /**
     * 网络地址
     */
    var remoteUrl: String? = null

    constructor()
    constructor(path: String, url: String) {
        localUrl = path
        remoteUrl = url
    }
}
