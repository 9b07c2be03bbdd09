package cn.rongcloud.widget;

import java.util.Locale;

/**
 * Gives the spelling of a name for sorting and the A-Z index. Latin letters and digits are kept
 * (lower case); characters without a Latin spelling are kept as they are, so they sort under "#".
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }
}
