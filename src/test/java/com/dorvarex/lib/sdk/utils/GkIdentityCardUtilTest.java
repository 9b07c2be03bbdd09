package com.dorvarex.lib.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The identity card check of the visit application: 18 characters with a real birth date and the right check
 * character (an X may be typed in lower case).
 */
public class GkIdentityCardUtilTest {

    @Test
    public void aNumberWithItsCheckCharacterPasses() {
        assertTrue(GkIdentityCardUtil.validate("440304199003071512"));
        // Surrounding spaces are trimmed and a lower-case x counts as X.
        assertTrue(GkIdentityCardUtil.validate(" 11010519491231002x "));
        assertTrue(GkIdentityCardUtil.validate("330106200002291232")); // 29 February of a leap year
    }

    @Test
    public void aWrongCheckCharacterADateThatDoesNotExistOrAShortNumberFails() {
        // The first valid number with only its check character changed.
        assertFalse(GkIdentityCardUtil.validate("440304199003071513"));
        assertFalse(GkIdentityCardUtil.validate("330106199902291232")); // 1999 had no 29 February
        // 17 characters.
        assertFalse(GkIdentityCardUtil.validate("44030419900307151"));
        // null gives false rather than throwing.
        assertFalse(GkIdentityCardUtil.validate(null));
    }
}
