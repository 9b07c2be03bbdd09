package cn.rongcloud.rce.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The chat kit's emoji helpers: a group name passes through EmojiCompat's processing whole (emoji kept), a long
 * name is cut without splitting an emoji, and an emoji is told apart from plain text.
 */
public class EmojiUtilTest {

    /**
     * U+1F600 lies outside the Basic Multilingual Plane, so Character.toChars gives a surrogate
     * pair. One emoji has a String length of 2.
     */
    private static final String SMILE = new String(Character.toChars(0x1F600));

    @Test
    public void aGroupNameWithEmojiIsShownWhole() {
        assertEquals("研发群" + SMILE + "一组", EmojiUtil.subName("研发群" + SMILE + "一组"));
    }

    @Test
    public void cuttingCountsAnEmojiAsOneCharacterAndNeverSplitsIt() {
        // "ab😀cd": three characters are 'a', 'b' and the emoji (its two halves together).
        assertEquals("ab" + SMILE, EmojiUtil.subStr("ab" + SMILE + "cd", 3));
        // Without an emoji, a character is one char: "abcdef" cut at 3 gives "abc".
        assertEquals("abc", EmojiUtil.subStr("abcdef", 3));
        // The name reads reversed: true means an emoji was found.
        assertTrue(EmojiUtil.noContainsEmoji("群" + SMILE));
        assertFalse(EmojiUtil.noContainsEmoji("研发一组"));
    }
}
