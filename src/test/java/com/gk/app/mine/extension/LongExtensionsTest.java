/*
 * Checks that toGMKSizeStr picks the largest binary unit (steps of 1024) that the byte count fills
 * and drops the fraction. So 1536 bytes give "1KB", and 1610612736 bytes (1.5 GB) give "1GB".
 */
package com.gk.app.mine.extension;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LongExtensionsTest {

    @Test
    public void sizeShowsItsLargestWholeUnit() {
        assertEquals("0KB", LongExtensionsKt.toGMKSizeStr(0L));
        // Anything under 1024 bytes still reads in KB, so both 0 and 1023 bytes show "0KB".
        assertEquals("0KB", LongExtensionsKt.toGMKSizeStr(1023L));
        assertEquals("1KB", LongExtensionsKt.toGMKSizeStr(1536L));
        assertEquals("1023KB", LongExtensionsKt.toGMKSizeStr(1024L * 1024 - 1));
        assertEquals("1MB", LongExtensionsKt.toGMKSizeStr(1024L * 1024));
        assertEquals("512MB", LongExtensionsKt.toGMKSizeStr(512L * 1024 * 1024 + 5000));
        assertEquals("1GB", LongExtensionsKt.toGMKSizeStr(1610612736L));
        assertEquals("3GB", LongExtensionsKt.toGMKSizeStr(3L * 1024 * 1024 * 1024));
    }
}
