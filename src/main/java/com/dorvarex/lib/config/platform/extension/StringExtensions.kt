/*
 * String extensions and top-level helpers cover Base64 and Java serialization, unescaping of Java
 * literals, and detecting or removing emoji. They also build colored HTML, check passwords and
 * 11-digit mobile numbers, and mask phone or account numbers. base64Encode and base64Decode2List
 * form a pair: the first serializes the String object before encoding, and the second deserializes
 * whatever object the decoded bytes hold. base64Decode instead treats the decoded bytes as plain
 * text.
 */
package com.dorvarex.lib.config.platform.extension

import android.text.TextUtils
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StringWriter
import java.util.regex.Pattern

/**
 *  description String 类型的 扩展函数
 */

/**
 * 字符串解码
 */
fun String.base64Decode(): String {
    // The decoded bytes become text through the platform default charset, with no deserialization
    // step.
    val bt = Base64.decode(this, Base64.DEFAULT)
    return String(bt)
}

fun String.base64Decode2List(): Any? {
    // An empty input gives an empty list instead of reaching the object stream.
    if (TextUtils.isEmpty(this)) return emptyList<Any>()
    val buffer: ByteArray = this.toByteArray()
    val bt: ByteArray = Base64.decode(buffer, Base64.DEFAULT)

    val bais = ByteArrayInputStream(bt)
    val ois = ObjectInputStream(bais)
    val result = ois.readObject()
    ois.close()
    return result
}


/**
 * The output is Base64 of the Java-serialized String object, not of its characters. Only
 * base64Decode2List reverses it, and it yields that String back.
 */
fun String.base64Encode(): String {
    val bos = ByteArrayOutputStream()
    val oos = ObjectOutputStream(bos)
    oos.writeObject(this)
    val array = Base64.encode(bos.toByteArray(), Base64.DEFAULT)
    val sort = String(array)
    oos.close()
    return sort
}


/**
 * <p>Unescapes any Java literals found in the <code>String</code>.
 * For example, it will turn a sequence of <code>'\'</code> and
 * <code>'n'</code> into a newline character, unless the <code>'\'</code>
 * is preceded by another <code>'\'</code>.</p>
 *
 * <p>An empty ("") string input will return an empty string.</p>
 *
 * @return a new unescaped <code>String</code>
 */
fun String.unescapeJava(): String {
    val out = StringWriter(this.length)
    val sz = this.length
    val unicode = StringBuilder(4)
    var hadSlash = false
    var inUnicode = false
    var i = 0
    while (i < sz) {
        val ch = this[i]
        if (inUnicode) {
            // if in unicode, then we're reading unicode
            // values in somehow
            unicode.append(ch)
            if (unicode.length == 4) {
                // unicode now contains the four hex digits
                // which represents our unicode character
                try {
                    val value = Integer.parseInt(unicode.toString(), 16)
                    // Char.hashCode() is the char's code, so write(Int) emits that character. The
                    // same applies to every write call below.
                    out.write(Character.valueOf(value.toChar()).hashCode())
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
            i++
            continue
        }

        // Known escapes map to their control characters, and any other escaped character is kept
        // without its backslash, so "\q" becomes "q".
        if (hadSlash) {
            hadSlash = false
            when (ch) {
                '\\' -> out.write('\\'.hashCode())
                '\'' -> out.write('\''.hashCode())
                '\"' -> out.write('"'.hashCode())
                'r' -> out.write('\r'.hashCode())
                'f' -> out.write('\u000C'.toInt())
                't' -> out.write('\t'.hashCode())
                'n' -> out.write('\n'.hashCode())
                'b' -> out.write('\u0008'.hashCode())
                'u' -> {
                    // uh-oh, we're in unicode country....
                    inUnicode = true
                }
                else -> out.write(ch.hashCode())
            }
            i++
            continue
        } else if (ch == '\\') {
            hadSlash = true
            i++
            continue
        }
        out.write(ch.hashCode())
        i++
    }

    // A trailing lone backslash is written out as it stands.
    if (hadSlash) {
        out.write('\\'.hashCode())
    }

    return out.toString()
}


fun String.removeEmoji(): String {
    return this.replace(Regex("[^\\u0000-\\uFFFF]"), "")
}

fun String.containsEmoji(): Boolean {
    val len: Int = this.length
    for (i in 0 until len) {
        val codePoint = this[i]
        if (codePoint.toInt() in 0xD800..0xDBFF) {
            if (i < len - 1) {
                val codePoint2 = (codePoint.toInt() - 0xD800) * 0x400 + (this[i + 1].toInt() - 0xDC00) + 0x10000
                if (codePoint2 in 0x1D000..0x1F77F) {
                    return true
                }
            }
        } else {
            if (codePoint.toInt() in 0x2100..0x27ff && codePoint.toInt() != 0x263b) {
                return true
            } else if (codePoint.toInt() in 0x2B05..0x2b07) {
                return true
            } else if (codePoint.toInt() in 0x2934..0x2935) {
                return true
            } else if (codePoint.toInt() in 0x3297..0x3299) {
                return true
            } else if (codePoint.toInt() == 0xa9 || codePoint.toInt() == 0xae || codePoint.toInt() == 0x303d
                || codePoint.toInt() == 0x3030 || codePoint.toInt() == 0x2b55 || codePoint.toInt() == 0x2b1c
                || codePoint.toInt() == 0x2b1b || codePoint.toInt() == 0x2b50|| codePoint.toInt() == 0x231a
            ) {
                return true
            }
            // Any character followed by U+20E3, the combining enclosing keycap, counts as emoji.
            if (this.length > 1 && i < this.length - 1) {
                if (this[i + 1].toInt() == 0x20e3) {
                    return true
                }
            }
        }
    }
    return false
}

fun String.filterEmoji(): String {
    if (TextUtils.isEmpty(this)) {
        return this
    }
    val len: Int = this.length
    var buf: StringBuilder? = null
    for (i in 0 until len) {
        val codePoint = this[i]
        // Characters are kept when isEmojiCharacter accepts them. A single Char can never reach
        // 0x10000, so both surrogate halves are dropped and supplementary characters disappear.
        if (isEmojiCharacter(codePoint)) { //能匹配则不是Emoji表情，保留该字符
            if (buf == null) {
                buf = java.lang.StringBuilder(this.length)
            }
            buf.append(codePoint)
        }
    }
    if (buf == null) {
        return ""
    } else {
        // When nothing was dropped, the original instance is returned and the builder's copy is
        // skipped. When every character was dropped, buf stays null and the result is "".
        if (buf.length == len) { //这里的意义在于尽可能少的toString，因为会重新生成字符串
            return this
        } else {
            return buf.toString()
        }
    }
}

private fun isEmojiCharacter(codePoint: Char): Boolean {
    return codePoint.toInt() == 0x0 || codePoint.toInt() == 0x9 || codePoint.toInt() == 0xA || codePoint.toInt() == 0xD
        || codePoint.toInt() in 0x20..0xD7FF || codePoint.toInt() in 0xE000..0xFFFD
        || codePoint.toInt() in 0x10000..0x10FFFF
}


/**
 * 扩展返回带颜色的HTMl字符串
 */
fun String.toColorHtml(colorStr: String): String {
    // colorStr and the receiver are inserted without escaping.
    return "" +
            "<font color=\"$colorStr\">" +
            this + "</font>"
}

//检查密码必须是数字、字母、字符组合
fun checkPsw(newPassword: String): Boolean {
    // The lookaheads reject strings made only of digits, only of letters, or only of other
    // characters, and the length must be 8 to 16. So "abcdefgh" fails and "abcd1234" passes.
    return Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{8,16}\$").matcher(newPassword)
        .matches()
}


 fun isPhoneNumber(mobiles: String): Boolean {
    if (TextUtils.isEmpty(mobiles)) return false
    // Requires exactly 11 digits starting with 1 and a second digit from 3 to 9, since matches
    // checks the whole string.
    val regl = "[1][3456789]\\d{9}"
    return mobiles.matches(Regex(regl))
}


fun String.phoneChange(): String {
    var string: String = this
    if (this.length == 11) {
        // Masks the middle four of eleven digits, so "12345678901" becomes "123****8901". Strings
        // of any other length, or not all digits, are returned unchanged.
        string = this.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
    }
    return string
}

/*安全帐户名、身份证号，保留前4位和后4位，其他打*        */
fun String.accountChange(): String {
    var string: String = this
    if (this.length > 8) {
        // Keeps the first 4 and last 4 characters and replaces the middle with exactly three
        // asterisks whatever its length. The last character may be X or x. For an 18-character id
        // the middle 10 digits collapse to "***". An input that does not fit the pattern is
        // returned unchanged.
        string = this.replace(Regex("(\\d{4})\\d{${this.length - 8}}(\\d{3}[\\dXx])"), "$1***$2")
    }
    return string
}

fun String?.getErrorMsg(msg: String = "获取数据失败") : String {
    // A null receiver yields msg, which defaults to a generic "failed to load data" text.
    // Otherwise the receiver is returned as is.
    return if (this == null) msg else this;
}
