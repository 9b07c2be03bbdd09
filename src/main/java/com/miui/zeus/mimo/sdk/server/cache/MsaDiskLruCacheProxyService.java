package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

/**
 * The system ad service's shared cache (MSA on MIUI phones). That service is not on this device: a fetch or delete
 * answers -1 (not done).
 */
public class MsaDiskLruCacheProxyService {

    /**
     * Status codes of fetchCache and deleteCache. Both methods here always answer
     * RESULT_UNAVAILABLE, whatever the key.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_UNAVAILABLE = -1;

    private final Context context;

    public MsaDiskLruCacheProxyService(Context context) {
        this.context = context;
    }

    public int fetchCache(String key) {
        return RESULT_UNAVAILABLE;
    }

    public int deleteCache(String key) {
        return RESULT_UNAVAILABLE;
    }
}
