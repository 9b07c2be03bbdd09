/*
 * Turns Chinese text into lowercase, toneless pinyin joined with no separator. It goes through one
 * shared instance whose output format is set once in its constructor and reused by every call.
 */
package com.pridalio.android.gyxx.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in toneless pinyin, for searching the word book by pinyin.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** Toneless pinyin of the text run together ("学习" gives "xuexi"); other characters stay. */
    public String getSelling(String chs) {
        // Null input gives an empty string instead of failing in toCharArray.
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each char is looked up on its own. For a character with several readings, only the first
        // one pinyin4j returns is used. Characters with no reading, such as letters, digits and
        // punctuation, are copied as they are.
        for (char c : chs.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
