/*
 * Serializes any object with this Gson into a JSON request body for OkHttp.
 */
package com.dorvarex.lib.sdk.extension

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

fun <T> Gson.toRequestBody(t: T): RequestBody =
    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.toJson(t))
