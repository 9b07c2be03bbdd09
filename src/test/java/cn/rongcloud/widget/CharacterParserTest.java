/*
 * Checks CharacterParser.getSelling. Chinese characters become pinyin without tones and spaces are
 * dropped. Latin letters are lower-cased, and digits and symbols are kept in place.
 */
package cn.rongcloud.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The spelling that the contact list sorts and indexes (A-Z, else "#") by. */
public class CharacterParserTest {

    private final CharacterParser parser = CharacterParser.getInstance();

    @Test
    public void chineseNamesSpellInTonelessPinyin() {
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("lisi", parser.getSelling("李 四"));
    }

    @Test
    public void latinIsLowerCasedAndOtherCharactersStay() {
        assertEquals("tomli", parser.getSelling("Tom Li"));
        assertEquals("3hao", parser.getSelling("3号"));
        assertEquals("@wang", parser.getSelling("@王"));
        // Null gives an empty string rather than an exception.
        assertEquals("", parser.getSelling(null));
    }
}
