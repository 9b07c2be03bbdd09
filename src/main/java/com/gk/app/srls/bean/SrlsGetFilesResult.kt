package com.gk.app.srls.bean

import java.io.Serializable

/**
 * 获取文件结果: one stored picture of the consultation form, as base64 text (file), with the
 * form field it belongs to (json_key, e.g. "client_proof") and its uid.
 */
data class SrlsGetFilesResult(
    val uid: String? = null,
    val json_key: String? = null,
    val file: String? = null
) : Serializable
