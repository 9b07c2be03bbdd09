/*
 * AdServerFactory builds the MimoAdServer that ad requests go through, choosing between a staging
 * URL and a production URL that are decrypted once at class load. Its retry backoff factor is a
 * public constant.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.MimoAdServer;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;
import mimo_1011.xor.XorCipher;

public class AdServerFactory {
    public static final double RETRY_BACKOFF_FACTOR = 2.3d;
    private static final String stagingHost;
    private static final String productionHost;
    private static final String stagingUrl;
    private static final String productionUrl;

    static {
        stagingHost = XorCipher.decrypt(new byte[] {}, "");
        productionHost = XorCipher.decrypt(new byte[] {}, "");
        stagingUrl = XorCipher.decrypt(new byte[] {}, "");
        productionUrl = XorCipher.decrypt(new byte[] {}, "");
    }

    public static MimoAdServer createAdServer() {
        // The flag is read on every call, so toggling staging later changes only servers created
        // after that point, not ones already built.
        return MimoSdkInitHolder.isStagingOn() ? new MimoAdServer(stagingUrl) : new MimoAdServer(productionUrl);
    }
}
