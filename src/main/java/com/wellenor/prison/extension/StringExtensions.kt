/*
 * Collects stateless String helpers: opening private SharedPreferences by file name, Base64 and
 * Java-serialization round trips, Logcat shortcuts tagged by the caller's class, Java escape
 * unescaping, emoji detection and filtering, and password, phone and account checks and masking.
 * Several extensions have a top-level twin, so either call form works.
 */
package com.wellenor.prison.extension

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.wellenor.prison.base.PrisonReleaseApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StringWriter
import java.util.regex.Pattern

// 根据文件名获取SharedPrefes对象
fun String.getSharedPreference(): SharedPreferences {
    // The receiver is the file name, and MODE_PRIVATE keeps that file private to this app.
    return PrisonReleaseApplication.instance.application.getSharedPreferences(this, Context.MODE_PRIVATE)
}

@JvmName("getSharedPreferenceOf")
fun getSharedPreference(name: String): SharedPreferences = name.getSharedPreference()

// Base64解码
fun String.base64Decode(): String {
    // The decoded bytes are read as UTF-8, and input that cannot be decoded makes Base64.decode
    // throw IllegalArgumentException.
    val base64:ByteArray = Base64.decode(this, Base64.DEFAULT)
    return String(base64)
}

@JvmName("base64DecodeOf")
fun base64Decode(text: String): String = text.base64Decode()

// Base64解码成对象
@Throws(IOException::class)
fun String.base64Decode2List(): Any? {
    // Empty input returns an empty List without attempting deserialization.
    if (TextUtils.isEmpty(this)) {
        return emptyList<Any>()
    }

    val base64 = this.toByteArray()
    val base64Bytes = Base64.decode(base64, Base64.DEFAULT)
    val bais = ByteArrayInputStream(base64Bytes)
    val ois = ObjectInputStream(bais)
    // Returns whatever single object was serialized, so base64Encode output comes back as a
    // String, not a list.
    val result = ois.readObject()
    ois.close()
    return result
}

//Base64加码
@Throws(IOException::class)
fun String.base64Encode() : String {
    val baos = ByteArrayOutputStream()
    val oos = ObjectOutputStream(baos)
    // The String itself is Java-serialized, so the Base64 output also carries stream header and
    // type bytes; base64Decode2List reverses it, but base64Decode does not.
    oos.writeObject(this)
    val list = String(Base64.encode(baos.toByteArray(), Base64.DEFAULT))
    oos.close()
    return list
}

/**
 * t only supplies the tag, which is its class's simple name: "x".logE(this) inside Foo is tagged
 * "Foo", but a String passed as t is tagged "String".
 */
fun String.logE(t: Any) {
    Log.e(t.javaClass.simpleName, this)
}

fun String.logI(t: Any) {
    Log.i(t.javaClass.simpleName, this)
}

fun String.logW(t: Any) {
    Log.w(t.javaClass.simpleName, this)
}

fun String.logD(t: Any) {
    Log.d(t.javaClass.simpleName, this)
}

fun String.logV(t: Any) {
    Log.v(t.javaClass.simpleName, this)
}

fun String.logWTF(t: Any) {
    Log.wtf(t.javaClass.simpleName, this)
}

// The same logs, called with the message as the first argument.
// Without t the line is tagged "prison".
@JvmName("logEOf") fun logE(msg: String, t: Any = "prison") = Log.e(logTag(t), msg)
@JvmName("logIOf") fun logI(msg: String, t: Any = "prison") = Log.i(logTag(t), msg)
@JvmName("logWOf") fun logW(msg: String, t: Any = "prison") = Log.w(logTag(t), msg)
@JvmName("logDOf") fun logD(msg: String, t: Any = "prison") = Log.d(logTag(t), msg)

/**
 * Unlike the extensions above, a String t becomes the tag itself, so logE("x", "Net") is tagged
 * "Net".
 */
private fun logTag(t: Any): String = if (t is String) t else t.javaClass.simpleName

@Throws(IOException::class)
fun String.unescapeJava(): String {
    val out = StringWriter()
    val sz = this.length
    val unicode = StringBuilder(4)
    var hadSlash = false
    var inUnicode = false
    var index = 0
    if (sz > 0) {
        do {
            val ch = this[index++]
            if (inUnicode) {
                // if in unicode, then we're reading unicode
                // values in somehow
                unicode.append(ch)
                if (unicode.length == 4) {
                    // unicode now contains the four hex digits
                    // which represents our unicode character
                    try {
                        val value = Integer.parseInt(unicode.toString(), 16)
                        out.write(charArrayOf(value.toChar()))
                        unicode.setLength(0)
                        inUnicode = false
                        hadSlash = false
                    } catch (nfe: NumberFormatException) {
                        out.write("\\u$unicode")
                        unicode.setLength(0)
                        inUnicode = false
                        hadSlash = false
                    }

                }
            } else if (hadSlash) {
                hadSlash = false
                if (ch == '\\') {
                    out.write('\\'.toInt())
                } else if (ch == '\'') {
                    out.write('\''.toInt())
                } else if (ch == '\"') {
                    out.write('"'.toInt())
                } else if (ch == 'r') {
                    out.write('\r'.toInt())
                } else if (ch == 'f') {
                    out.write('\u000c'.toInt())
                } else if (ch == 't') {
                    out.write('\t'.toInt())
                } else if (ch == 'n') {
                    out.write('\n'.toInt())
                } else if (ch == 'b') {
                    out.write('\b'.toInt())
                } else if (ch == 'u') {
                    // uh-oh, we're in unicode country....
                    inUnicode = true
                } else {
                    // An unknown escape such as \q yields just q.
                    out.write(charArrayOf(ch))
                }
            } else if (ch == '\\') {
                hadSlash = true
            } else {
                out.write(charArrayOf(ch))
            }

            if (index >= sz) break
        } while (true)
    }

    // A lone backslash at the end has no escape code to pair with, so it is kept.
    if (hadSlash) {
        out.write('\\'.toInt())
    }
    return out.toString()
}

/**
 * 去除表情符号
 */
fun String.removeEmoji(): String {
    // Java regex matches a supplementary code point as one unit, so each character above U+FFFF,
    // which covers most emoji, is removed whole while BMP symbols stay.
    return this.replace("[^\\u0000-\\uFFFF]".toRegex(), "")
}

/**
 * 判断是否包含表情符号
 */
fun String.containsEmoji(): Boolean {
    val len = this.length
    for (i in 0 until len) {
        val codePoint = this[i]
        if (codePoint in '\uD800'..'\uDBFF') {
            if (i < len - 1) {
                val low = this[i + 1]
                val codePoint1 = (codePoint - '\uD800') * (1 shl 10) + (low.toInt() - 0xDC00) + 0x10000
                if (codePoint1 in 0x1d000..0x1f77f) {
                    return true
                }
            }
        } else {
            // BMP chars are checked against fixed ranges and single symbols, with U+263B excluded.
            if (codePoint in '\u2100'..'\u27ff' && codePoint != '\u263b') {
                return true
            } else if (codePoint in '\u2b05'..'\u2b07') {
                return true
            } else if (codePoint in '\u2934'..'\u2935') {
                return true
            } else if (codePoint in '\u3297'..'\u3299') {
                return true
            } else if (codePoint == '\u00a9' || codePoint == '\u00ae' || codePoint == '\u303d' || codePoint == '\u3030'
                    || codePoint == '\u2b55' || codePoint == '\u2b1c' || codePoint == '\u2b1b'
                    || codePoint == '\u2b50' || codePoint == '\u231a') {
                return true
            }
            if (this.length > 1) {
                // A following U+20E3 marks a keycap sequence, for example 1 followed by U+20E3.
                if (i < this.length - 1 && this[i + 1] == '\u20e3') {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Keeps only the chars that isEmojiCharacter accepts. It therefore drops surrogate halves (and
 * with them supplementary emoji), U+FFFE, U+FFFF, and controls below U+0020 other than NUL, tab,
 * LF and CR.
 */
fun String.filterEmoji(): String {
    if (TextUtils.isEmpty(this)) {
        return this
    }
    // buf is created only when the first kept char appears: if nothing is kept the result is "",
    // and if everything is kept the receiver itself is returned.
    var buf: StringBuilder? = null
    val len = this.length
    for (i in 0 until len) {
        val codePoint = this[i]
        if (isEmojiCharacter(codePoint)) {
            if (buf == null) {
                buf = StringBuilder(this.length)
            }

            buf.append(codePoint)
        }
    }

    if (buf == null) {
        return ""
    }

    return if (buf.length == len) {
        this
    } else {
        buf.toString()
    }
}

private fun isEmojiCharacter(codePoint: Char): Boolean {
    return codePoint.toInt() == 0x0 || codePoint.toInt() == 0x9 || codePoint.toInt() == 0xA || codePoint.toInt() == 0xD
            || codePoint in ' '..'\uD7FF' || codePoint in '\uE000'..'\uFFFD'
            || codePoint.toInt() >= 0x10000 && codePoint.toInt() <= 0x10FFFF
}

/**
 * Both values are inserted verbatim, so "Hi".toColorHtml("#FF0000") gives <font
 * color="#FF0000">Hi</font>.
 */
fun String.toColorHtml(colorStr: String):String{
    return "<font color=\"$colorStr\">$this</font>"
}

/**
 * 密码校验
 */
fun checkPsw(newPassword: String): Boolean {
    // Requires 8 to 16 chars that are not all digits, not all ASCII letters and not all other
    // chars: abcd1234 and abc!defg pass, while 12345678 and abcdefgh fail.
    val pattern = Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{8,16}$")
    val matcher = pattern.matcher(newPassword)
    return matcher.matches()
}

/**
 * 验证手机格式
 */
fun isPhoneNumber(mobiles: String): Boolean {
    // matches must cover the whole string: 11 digits, starting with 1 and then 3–9. 13812345678
    // passes and 12812345678 fails.
    return if (TextUtils.isEmpty(mobiles)) false else Regex("[1][3456789]\\d{9}").matches(mobiles)
}

/**
 * 手机号脱敏
 */
fun String.phoneChange(): String{
    var phoneChange = this
    if(this.length == 11){
        // With 11 chars the pattern can only match the whole string, so 13812345678 becomes
        // 138****5678, and text containing non-digits is returned unchanged.
        phoneChange = this.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(),"\$1****\$2")
    }
    return phoneChange
}

/**
 * 账号脱敏
 */
fun String.accountChange(): String{
    var accountChange = this
    if(this.length > 8){
        // The middle count is length - 8, so the pattern must span the whole receiver:
        // 6222021234567890 becomes 6222***7890. There are always three stars, and text containing
        // non-digits is returned unchanged.
        accountChange = this.replace("(\\d{4})\\d{${this.length - 8}}(\\d{4})".toRegex(),"\$1***\$2")
    }
    return accountChange
}
