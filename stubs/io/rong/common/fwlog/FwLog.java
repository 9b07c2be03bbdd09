// Stand-in for the IM SDK's file logger (io.rong.common.fwlog.FwLog), written from the app's calls.
package io.rong.common.fwlog;

import android.util.Log;

public class FwLog {
    public static final int F = 0;
    public static final int E = 1;
    public static final int W = 2;
    public static final int I = 3;
    public static final int D = 4;
    public static final int V = 5;

    /** Writes a log line; the keys name the values (key1=value1, ...). */
    public static void write(int level, int type, String tag, String keys, Object... values) {
        StringBuilder sb = new StringBuilder(keys == null ? "" : keys);
        for (Object v : values) sb.append('|').append(v);
        Log.println(level <= E ? Log.ERROR : level == W ? Log.WARN : level == I ? Log.INFO : Log.DEBUG, tag == null ? "FwLog" : tag, sb.toString());
    }
}
