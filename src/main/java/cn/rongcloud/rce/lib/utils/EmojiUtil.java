/*
 * Helpers that count, cut and scan strings while treating a surrogate pair as one character, plus
 * a pass through EmojiCompat. subString and realStringLength step over two chars whenever they
 * meet any surrogate. subStr and noContainsEmoji rely on isEmojiCharacter, which flags control
 * characters, surrogate halves and U+FFFE and U+FFFF.
 */
package cn.rongcloud.rce.lib.utils;

import androidx.emoji.text.EmojiCompat;

public class EmojiUtil {
    /**
     * 0 前截 1 后截
     *
     * @param string
     * @param len
     * @param type
     */
    private static String subString(String string, int len, int type) {
        // len counts characters rather than chars. For "a😀b" with len 2, type 0 returns "a😀" and
        // any other type returns "b". A negative len, or a len that reaches the end, returns the
        // whole string.
        if (len < 0) {
            return string;
        }
        int counter = 0;
        for (int j = 0; j < string.length(); j++) {
            if (counter == len) {
                if (type == 0) {
                    return string.substring(0, j);
                } else {
                    return string.substring(j);
                }
            }
            char ch = string.charAt(j);
            if (Character.isHighSurrogate(ch) || Character.isLowSurrogate(ch)) {
                ++j;
            }
            counter++;
        }
        return string;
    }

    /**
     * 返回字符串真正长度
     *
     * @param string
     */
    private static int realStringLength(String string) {
        int counter = 0;
        for (int j = 0; j < string.length(); j++) {
            char ch = string.charAt(j);
            if (Character.isHighSurrogate(ch) || Character.isLowSurrogate(ch)) {
                ++j;
            }
            counter++;
        }
        return counter;
    }

    /**
     * rce 对 emoji 的处理
     *
     * @param groupName
     */
    public static String subName(String groupName) {
        // EmojiCompat must be initialized first. toString keeps only the characters, so any spans
        // added by process are dropped.
        CharSequence charSequence = EmojiCompat.get().process(groupName);
        return charSequence.toString();
    }


    /**
     * 判断该字符串内容是否包含 emoji 表情
     *
     * @param source
     */
    public static boolean noContainsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Returns true as soon as any char matches isEmojiCharacter.
            if (isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }


    /**
     * 对字符串的裁切
     *
     * @param resSource
     * @param length
     */
    public static String subStr(String resSource, int length) {
        char[] strArray = resSource.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        // count rises once per loop, while i also skips the second char of a matched char. So
        // "😀ab" with length 2 gives "😀a", and a length of 0 or less gives "".
        for (int i = 0, count = 0; i < strArray.length && count <= length - 1; i++, count++) {
            if (isEmojiCharacter(strArray[i])) {
                stringBuilder.append(strArray[i]);
                stringBuilder.append(strArray[++i]);
            } else {
                stringBuilder.append(strArray[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // True for control characters other than NUL, tab, LF and CR, for both surrogate halves,
        // and for U+FFFE and U+FFFF.
        return (codePoint != 0x0) && (codePoint != 0x9)
                && (codePoint != 0xA) && (codePoint != 0xD)
                && ((codePoint < 0x20) || (codePoint > 0xD7FF))
                && ((codePoint < 0xE000) || (codePoint > 0xFFFD))
                && ((codePoint < 0x10000) || (codePoint > 0x10FFFF));
    }

}
