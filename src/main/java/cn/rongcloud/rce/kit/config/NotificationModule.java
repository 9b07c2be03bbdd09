/*
 * Drives an optional app-icon badge library entirely through reflection: each call loads the
 * badger class, finds the named method by its parameter types, invokes it on a fresh no-argument
 * instance, and unboxes a boolean result. No state is kept between calls, and every failure prints
 * a stack trace and returns false, so without the library each method returns false or does
 * nothing.
 */
package cn.rongcloud.rce.kit.config;

import android.content.Context;

import java.lang.reflect.Method;

public class NotificationModule {
    private static final String TAG = "NotificationMoudle";

    private static final String ShortcutBadgerClass = "io.rong.notification.shortcutbadger.ShortcutBadger";

    public static boolean initBadger(Context context){
        boolean res = false;
        try {
            Class<?> cls = Class.forName(ShortcutBadgerClass);
            Method method = cls.getMethod("initBadger", Context.class);
            res = (boolean) method.invoke(cls.newInstance(),context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean applyCount(Context context, int badgeCount){
        boolean res = false;
        try {
            Class<?> cls = Class.forName(ShortcutBadgerClass);
            // The lookup must name int.class, not Integer.class, to match a primitive int
            // parameter; badgeCount is autoboxed for invoke and unboxed again by reflection.
            Method method = cls.getMethod("applyCount",Context.class,int.class);
            res = (boolean) method.invoke(cls.newInstance(),context,badgeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean removeCount(Context context){
        boolean res = false;
        try {
            Class<?> cls = Class.forName(ShortcutBadgerClass);
            Method method = cls.getMethod("removeCount",Context.class);
            res = (boolean) method.invoke(cls.newInstance(),context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Unlike the other methods, any return value of applyPushCount is discarded.
     */
    public static void applyPushCount(Context context){
        try {
            Class<?> cls = Class.forName(ShortcutBadgerClass);
            Method method = cls.getMethod("applyPushCount",Context.class);
            method.invoke(cls.newInstance(),context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
