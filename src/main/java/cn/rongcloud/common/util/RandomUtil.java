/*
 * Builds a display name by joining one entry of a fixed first-name array with one entry of a fixed
 * last-name array.
 */
package cn.rongcloud.common.util;

import java.util.Random;

public class RandomUtil {
    private static final String[] USER_FIRST_NAME = { "\u8d75", "\u94b1", "\u5b59", "\u674e", "\u5468", "\u5434", "\u90d1", "\u738b", "\u51af", "\u9648", 
            "\u891a", "\u536b", "\u848b", "\u6c88", "\u97e9", "\u6768", "\u6731", "\u79e6", "\u5c24", "\u8bb8" };

    private static final String[] USER_LAST_NAME = {"\u9038\u541b","\u4e91\u4e50","\u664f\u9f50","\u5609\u65b0","\u5ef7\u51db","\u695a\u6210","\u5e9a\u5e38","\u6052\u9521","\u5955\u6657","\u4fee\u5e7f","\u59d7\u5f71","\u7199\u8339","\u4e3d\u82b8","\u742a\u5609","\u6615\u8fea","\u94a7\u7476","\u7f26\u7b60","\u534e\u94b0","\u7f8e\u5a9b","\u7434\u660e"};

    public static String getUserName(){
        // A new Random is created on each call. Both indexes are drawn with nextInt bounded by the
        // first-name array length minus one, which is 19 with 20 entries, giving indexes 0 to 18.
        Random ran = new Random();
        return USER_FIRST_NAME[ran.nextInt(USER_FIRST_NAME.length-1)]+ USER_LAST_NAME[ran.nextInt(USER_FIRST_NAME.length-1)];
    }
}
