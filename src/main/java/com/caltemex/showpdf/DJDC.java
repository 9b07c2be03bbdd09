package com.caltemex.showpdf;

/**
 * Address of the document SDK's licence server. The app's server address is not part of this build:
 * it is empty, so online licensing fails and the licence check refuses.
 */
public class DJDC {

    /**
     * The field is volatile, so every thread reads the current value; nothing in this class
     * changes it.
     */
    private static volatile String serverAddress = "";

    public static String getServerAddress() {
        return serverAddress;
    }
}
