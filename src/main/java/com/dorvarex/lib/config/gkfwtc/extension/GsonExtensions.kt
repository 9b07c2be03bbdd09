package com.dorvarex.lib.config.gkfwtc.extension

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * JSON扩展方法
 */
fun <T> Gson.getRequestBody(t: T?):RequestBody{
    // A null t is serialized by Gson as the JSON literal null, so the request still carries a
    // body; the charset in the media type tells the server the text is UTF-8.
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),this.toJson(t))
}

/**
 * The same body, for callers that pass the Gson instance as the first argument.
 */
@JvmName("requestBodyOf")
fun <T> getRequestBody(gson: Gson, t: T?): RequestBody = gson.getRequestBody(t)

/**
 * The same body, called on the object to send.
 */
@JvmName("toRequestBody")
fun <T> T.getRequestBody(gson: Gson): RequestBody = gson.getRequestBody(this)
