package com.wellenor.prison.bean.info

import java.io.Serializable

/**
 * Envelope of every prison-service answer: code 200 means success, msg carries the server's text,
 * data the payload (null when the server sends none). Open so fixed-type caches
 * (CacheMeetingInfo, newsResultCache) can name one payload type; Gson fills it through the
 * no-argument constructor. Read-only in T (out), so an answer of BaseResponse<Any> goes to an observer
 * of BaseResponse<Any?>.
 */
open class BaseResponse<out T> : Serializable {
    var code: Long = 0
    var msg: String? = null
    var data: @UnsafeVariance T? = null
}
