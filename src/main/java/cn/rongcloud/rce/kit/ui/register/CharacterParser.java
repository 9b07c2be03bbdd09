package cn.rongcloud.rce.kit.ui.register;

/**
 * Spelling of names for the A-Z index of the phone contacts (the same rules as the contact list's
 * parser).
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to cn.rongcloud.widget.CharacterParser, so the phone contacts and the contact list
     * are indexed by the same spelling.
     */
    public String getSelling(String chs) {
        return cn.rongcloud.widget.CharacterParser.getInstance().getSelling(chs);
    }
}
