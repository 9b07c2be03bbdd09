/*
 * Declares a streaming download from any absolute URL with a caller-chosen Range header.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    /**
     * The body arrives unbuffered, so the caller must read and close it.
     */
    @Streaming //大文件时要加不然会OOM
    @GET
    fun downloadFile(@Header("Range") range: String, @Url url: String): Observable<ResponseBody?>

}
