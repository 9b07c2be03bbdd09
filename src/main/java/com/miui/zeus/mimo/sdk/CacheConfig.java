/*
 * Holds cache settings: MAX_CACHE_SIZE is 524288000 bytes (500 MiB), and a directory name and a
 * file name are decrypted at class load.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xor.XorCipher;

public class CacheConfig {
    public static final long MAX_CACHE_SIZE = 524288000;
    public static final String cacheDirName;
    public static final String cacheFileName;

    static {
        cacheDirName = XorCipher.decrypt(new byte[] {}, "");
        cacheFileName = XorCipher.decrypt(new byte[] {}, "");
    }
}
