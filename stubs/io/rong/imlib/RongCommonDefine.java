// Stand-in for the IM SDK (io.rong.imlib.RongCommonDefine), written from the app's calls.
package io.rong.imlib;

public class RongCommonDefine {
    /** Which side of a base time to read history from: FRONT older, BEHIND newer. */
    public enum GetMessageDirection {
        FRONT, BEHIND
    }
}
