// Stand-in for the ArcSoft image util (com.arcsoft.imageutil), written from the app's calls: result codes of the conversions.
package com.arcsoft.imageutil;

public final class ArcSoftImageUtilError {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NULL_PARAMS = 1;
    public static final int CODE_INVALID_PARAMS = 2;
    public static final int CODE_UNSUPPORTED_FORMAT = 3;

    private ArcSoftImageUtilError() {
    }
}
