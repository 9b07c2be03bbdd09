/*
 * Holds shared constants: a zero default and four strings, produced once at class load by
 * XorCipher.decrypt, for two keys, an endpoint url and a content label.
 */
package com.xiaomi.onetrack.http;

import mimo_1011.xor.XorCipher;

public class HttpConstants {
    public static final int DEFAULT_VALUE = 0;
    public static final String SERVER_KEY = XorCipher.decrypt(new byte[]{}, "");
    public static final String CLIENT_KEY = XorCipher.decrypt(new byte[]{}, "");
    public static final String ENDPOINT_URL = XorCipher.decrypt(new byte[]{}, "");
    public static final String CONTENT_LABEL = XorCipher.decrypt(new byte[]{}, "");

    public HttpConstants() {
    }
}
