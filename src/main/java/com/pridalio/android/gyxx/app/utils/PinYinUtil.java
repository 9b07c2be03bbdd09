/*
 * Turns Chinese text into lowercase pinyin with tone marks, one space between syllables, for
 * display over lesson text. The shared format is set once in the static block.
 */
package com.pridalio.android.gyxx.app.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin (with tone marks) shown above the Chinese text of the lessons.
 */
public class PinYinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        // pinyin4j refuses tone marks unless ü is written as the Unicode letter, so without this
        // every lookup would throw and each character would be copied untranslated.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
    }

    /**
     * Pinyin of every Chinese character, separated by spaces; other characters are kept as they
     * are. Null or empty text gives "".
     */
    public static String convertToPinyinString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyins != null && pinyins.length > 0) {
                // A space goes before a syllable only when the text so far does not already end in
                // one. So "a学" gives "a xué", and two characters in a row share one space. The
                // trailing space is removed by the final trim.
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                sb.append(pinyins[0]).append(' ');
            } else {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }
}
