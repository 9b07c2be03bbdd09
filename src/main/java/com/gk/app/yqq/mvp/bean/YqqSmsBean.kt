/*
 * Wraps the non-null result list of the family page request.
 */
package com.gk.app.yqq.mvp.bean

import androidx.annotation.Keep

@Keep
data class YqqSmsBean (
    val resultList : ArrayList<YqqSmsItemBean>
)
