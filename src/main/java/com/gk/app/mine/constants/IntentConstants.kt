/*
 * Shared string keys for intent extras, so the sender and receiver of an intent use identical
 * names.
 */
package com.gk.app.mine.constants

object IntentConstants {
    const val INTENT_String_URL = "intent_string_url"
    const val INTENT_CROP_IMAGE_URI = "intent_crop_image_uri"
    const val FOR_RESULT = "for_result"
    const val INDEX = "index"
    const val INTENT_String_URLS = "intent_string_urls"
    const val INTENT_TYPE = "intent_type"
}
