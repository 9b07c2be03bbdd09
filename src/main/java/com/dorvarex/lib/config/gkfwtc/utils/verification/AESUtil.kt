package com.dorvarex.lib.config.gkfwtc.utils.verification

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the captcha answer with the key the captcha service issued (AES/ECB/PKCS5Padding,
 * Base64 text), as the service expects it back.
 */
object AESUtil {

    /**
     * [content] encrypted with [key]; with an empty key the content is sent as it is.
     */
    @JvmStatic
    fun encode(content: String, key: String?): String {
        if (key.isNullOrEmpty()) return content
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        val bytes = cipher.doFinal(content.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
