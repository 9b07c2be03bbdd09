/*
 * Serializes any object to JSON with Gson and wraps it in an OkHttp request body with a UTF-8 JSON
 * media type.
 */
package com.wellenor.prison.extension

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 获取 json RequestBody
 */
fun <T> Gson.getRequestBody(t: T) : RequestBody {
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.toJson(t))
}
