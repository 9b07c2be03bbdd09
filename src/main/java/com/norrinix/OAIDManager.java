package com.norrinix;

/**
 * The device OAID once the vendor id service answered (empty until then).
 */
public final class OAIDManager {

    private static final OAIDManager INSTANCE = new OAIDManager();

    private volatile String oaid = "";

    public static OAIDManager getInstance() {
        return INSTANCE;
    }

    public void setOAID(String oaid) {
        // Null is stored as empty, so getOAID never returns null.
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getOAID() {
        return oaid;
    }
}
