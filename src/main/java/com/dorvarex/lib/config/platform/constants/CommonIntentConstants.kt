package com.dorvarex.lib.config.platform.constants

/**
 *  description 基础Intent传递常用常量
 */

object CommonIntentConstants {

    /**
     * type 区分信息传递的类型
     */
    const val INTENT_TYPE = "intent_type"

    /**
     * 区分渠道
     */
    const val CHANNEL_TYPE = "channel_type"

    /**
     * 通用的Int型参数传递
     */
    const val INDEX = "index"

    /**
     * 单一图片的URL
     */
    const val INTENT_String_URL = "intent_string_url"

    /**
     * 多个图片URL
     */
    const val INTENT_String_URLS = "intent_string_urls"

    /**
     * CropImageUri
     */
    const val INTENT_CROP_IMAGE_URI = "intent_crop_image_uri"
    /**
     * 需要返回值的跳转
     */
    const val FOR_RESULT = "for_result"
}
