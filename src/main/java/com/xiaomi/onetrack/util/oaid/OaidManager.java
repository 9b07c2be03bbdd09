package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

/**
 * OAID of the device. The vendor id services (the aidl interfaces next to this class) are not present here,
 * so no OAID is known and "" is returned, as on a device without them.
 */
public class OaidManager {

    private static final OaidManager INSTANCE = new OaidManager();

    /**
     * Nothing in this class assigns oaid, so it stays "".
     */
    private volatile String oaid = "";

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        // The context is not read, and the result is the same with or without it.
        return oaid;
    }
}
