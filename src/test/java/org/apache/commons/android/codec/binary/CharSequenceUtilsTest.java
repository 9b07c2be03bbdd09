/*
 * Checks regionMatches on StringBuilder and String inputs, with and without ignoring case.
 */
package org.apache.commons.android.codec.binary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharSequenceUtilsTest {

    @Test
    public void regionsMatchWithOrWithoutCaseForAnyCharSequence() {
        StringBuilder text = new StringBuilder("xxBase64yy");
        // Compares 6 chars of text from offset 2 with 6 chars of "Base64" from 0.
        assertTrue(CharSequenceUtils.regionMatches(text, false, 2, "Base64", 0, 6));
        assertFalse(CharSequenceUtils.regionMatches(text, false, 2, new StringBuilder("BASE64"), 0, 6));
        assertTrue(CharSequenceUtils.regionMatches(text, true, 2, new StringBuilder("BASE64"), 0, 6));
        assertFalse(CharSequenceUtils.regionMatches(text, true, 2, new StringBuilder("BASE65"), 0, 6));
        // two Strings go through String.regionMatches
        assertTrue(CharSequenceUtils.regionMatches("abcDEF", true, 3, "def", 0, 3));
        // Only one char remains in "abc" from offset 2 but 2 are asked for, so the region runs
        // past the end and the match fails.
        assertFalse(CharSequenceUtils.regionMatches("abc", false, 2, "cd", 0, 2));
    }
}
