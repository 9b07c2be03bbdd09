/*
 * Checks the Kotlin money helpers. sub and mult must return the exact decimal with a delta of 0.0,
 * though plain 0.3 - 0.1 is not 0.2 as a double. dot2 rounds to two places, so 12.346 gives
 * "12.35" and 3.0 gives "3.00".
 */
package com.dorvarex.lib.config.platform.extension;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class DoubleExtensionsTest {

    @Test
    public void moneyArithmeticIsExactAndShowsTwoDecimals() {
        assertEquals(0.2, DoubleExtensionsKt.sub(0.3, 0.1), 0.0);
        assertEquals(0.59, DoubleExtensionsKt.sub(1.0, 0.41), 0.0);
        assertEquals(3.3, DoubleExtensionsKt.mult(1.1, 3.0), 0.0);
        assertEquals(0.07, DoubleExtensionsKt.mult(0.7, 0.1), 0.0);
        Locale saved = Locale.getDefault();
        try {
            // The US locale pins the decimal point for dot2, and finally puts the old default back
            // for later tests.
            Locale.setDefault(Locale.US);
            assertEquals("12.35", DoubleExtensionsKt.dot2(12.346));
            assertEquals("3.00", DoubleExtensionsKt.dot2(3.0));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
