// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: helpers of the voiceprint verifier.
package com.iflytek.cloud.util;

import java.security.SecureRandom;

public final class VerifierUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private VerifierUtil() {
    }

    /** A digit password of the given length in which no digit follows itself. */
    public static String generateNumberPassword(int length) {
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        int last = -1;
        for (int i = 0; i < length; i++) {
            int d;
            do {
                d = RANDOM.nextInt(10);
            } while (d == last);
            sb.append(d);
            last = d;
        }
        return sb.toString();
    }
}
