package com.wellenor.prison.bean.info

/**
 * 人脸识别间隔时长（数据字典）
 */
data class DictionaryDictData(
    val afrAndroidSetValue: String,
    val afrIOSSetValue: String,
    val afrInterval: String
)
