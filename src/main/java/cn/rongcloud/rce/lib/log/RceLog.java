/*
 * Sends tagged messages to FwLog.write, and each severity method fixes the level: e gives 1, w
 * gives 2, i gives 3, d gives 4.
 */
package cn.rongcloud.rce.lib.log;

import io.rong.common.fwlog.FwLog;

public class RceLog {
    public static void i(String tag,String msg){
        log(tag,msg, 3);
    }
    public static void w(String tag,String msg){
        log(tag,msg, 2);
    }
    public static void d(String tag,String msg){
        log(tag,msg, 4);
    }
    public static void e(String tag,String msg){
        log(tag,msg, 1);
    }
    private static void log(String tag,String msg,int level){
        // The second argument is always 4, and the message always goes under the key "content".
        FwLog.write(level, 4, tag, "content",msg);

    }
}
