/*
 * TimeoutConstants holds three fixed timeout values (4000, 5000 and 6000) and one key name
 * decrypted at class load.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xor.XorCipher;

public class TimeoutConstants {
    public static final int TIMEOUT_SHORT = 4000;
    public static final int TIMEOUT_MEDIUM = 5000;
    public static final int TIMEOUT_LONG = 6000;
    public static final String timeoutKey;

    static {
        timeoutKey = XorCipher.decrypt(new byte[] {}, "");
    }
}
