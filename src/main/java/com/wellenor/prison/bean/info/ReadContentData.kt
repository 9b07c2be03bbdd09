/*
 * Immutable record of text content; every field is a non-null String.
 */
package com.wellenor.prison.bean.info

data class ReadContentData(
        val content: String,
        val createTime: String,
        val id: String,
        val jurisdictionId: String
)
