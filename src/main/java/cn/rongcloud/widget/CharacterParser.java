package cn.rongcloud.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Gives the spelling of a name for sorting and the A-Z index: Chinese characters become their
 * toneless pinyin ("张三" gives "zhangsan"), Latin letters and digits are kept (lower case), white
 * space is dropped, and other characters are kept as they are, so they sort under "#".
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

    public String getSelling(String chs) {
        if (chs == null) {
            // A null name gives an empty spelling rather than throwing.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            String[] pinyins = null;
            // Only characters above 0x7f go to pinyin4j; ASCII letters and digits are lowered as
            // they are.
            if (c > 0x7f) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                    // Lower case without tone is a valid combination; nothing to do.
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings takes only the first one.
                sb.append(pinyins[0]);
            } else {
                // When no pinyin is found (symbols, non-Chinese letters), the character itself is
                // kept, lowered.
                sb.append(Character.toLowerCase(c));
            }
        }
        // Locale.ROOT keeps the lowering the same whatever the device locale, so "I" never becomes
        // a dotless "ı".
        return sb.toString().toLowerCase(Locale.ROOT);
    }
}
