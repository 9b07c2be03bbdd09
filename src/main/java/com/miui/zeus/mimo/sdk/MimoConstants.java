/*
 * MimoConstants groups shared SDK constants: three status codes (0, 1, 2), default and invalid
 * markers (0 and -1), an interval of 30 with an offset of 0, and 23 string keys. The keys are
 * decrypted once, in order, when the class is first used.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xor.XorCipher;

public class MimoConstants {
    /**
     * STATUS_IDLE, STATUS_RUNNING and STATUS_FINISHED are distinct ints, so a status can be
     * compared with == against any of them.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int DEFAULT_VALUE = 0;
    /**
     * INVALID_VALUE equals the -1 that AdErrorInfo uses as its default error code.
     */
    public static final int INVALID_VALUE = -1;
    public static final int DEFAULT_INTERVAL = 30;
    public static final int DEFAULT_OFFSET = 0;
    /**
     * All 23 keys are final, so they are assigned only in the static block below and cannot change
     * afterwards.
     */
    public static final String packageKey;
    public static final String versionKey;
    public static final String channelKey;
    public static final String deviceKey;
    public static final String modelKey;
    public static final String brandKey;
    public static final String localeKey;
    public static final String regionKey;
    public static final String networkKey;
    public static final String operatorKey;
    public static final String screenKey;
    public static final String timestampKey;
    public static final String userAgentKey;
    public static final String osVersionKey;
    public static final String sdkVersionKey;
    public static final String placementKey;
    public static final String tagKey;
    public static final String countKey;
    public static final String extraKey;
    public static final String sessionKey;
    public static final String requestKey;
    public static final String traceKey;
    public static final String signKey;

    static {
        packageKey = XorCipher.decrypt(new byte[] {}, "");
        versionKey = XorCipher.decrypt(new byte[] {}, "");
        channelKey = XorCipher.decrypt(new byte[] {}, "");
        deviceKey = XorCipher.decrypt(new byte[] {}, "");
        modelKey = XorCipher.decrypt(new byte[] {}, "");
        brandKey = XorCipher.decrypt(new byte[] {}, "");
        localeKey = XorCipher.decrypt(new byte[] {}, "");
        regionKey = XorCipher.decrypt(new byte[] {}, "");
        networkKey = XorCipher.decrypt(new byte[] {}, "");
        operatorKey = XorCipher.decrypt(new byte[] {}, "");
        screenKey = XorCipher.decrypt(new byte[] {}, "");
        timestampKey = XorCipher.decrypt(new byte[] {}, "");
        userAgentKey = XorCipher.decrypt(new byte[] {}, "");
        osVersionKey = XorCipher.decrypt(new byte[] {}, "");
        sdkVersionKey = XorCipher.decrypt(new byte[] {}, "");
        placementKey = XorCipher.decrypt(new byte[] {}, "");
        tagKey = XorCipher.decrypt(new byte[] {}, "");
        countKey = XorCipher.decrypt(new byte[] {}, "");
        extraKey = XorCipher.decrypt(new byte[] {}, "");
        sessionKey = XorCipher.decrypt(new byte[] {}, "");
        requestKey = XorCipher.decrypt(new byte[] {}, "");
        traceKey = XorCipher.decrypt(new byte[] {}, "");
        signKey = XorCipher.decrypt(new byte[] {}, "");
    }
}
