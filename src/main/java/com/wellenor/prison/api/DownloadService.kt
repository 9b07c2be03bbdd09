/*
 * Downloads a file from an absolute URL with an HTTP Range header, so a download can resume from a
 * byte offset.
 */
package com.wellenor.prison.api

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    /**
     * 支持断点续传
     */
    @Streaming
    @GET
    fun downloadFile(
        @Header("Range") range: String,
        @Url url: String
    ): Observable<ResponseBody>

}
