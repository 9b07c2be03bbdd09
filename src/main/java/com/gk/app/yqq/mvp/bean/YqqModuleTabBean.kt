/*
 * Tab entry that defaults to id -1 and an empty title. @Keep protects it from code shrinking.
 */
package com.gk.app.yqq.mvp.bean

import androidx.annotation.Keep

@Keep
data class YqqModuleTabBean(
    var id: Int = -1,
    var title: String? = ""
)
