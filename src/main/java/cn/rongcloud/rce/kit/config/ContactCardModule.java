/*
 * Finds an optional contact-card task class by name at runtime, so the kit runs whether or not
 * that class is packaged.
 */
package cn.rongcloud.rce.kit.config;

import cn.rongcloud.rce.lib.ITask;

import java.lang.reflect.Constructor;

public class ContactCardModule {

    private static final String ContactCardTask = "cn.rongcloud.rce.ContactCardTask";

    /**
     * True exactly when the task class can be loaded; a lookup failure is swallowed and leaves
     * false.
     */
    public static boolean isMounted() {
        boolean result = false;
        try {
            Class<?> cls = Class.forName(ContactCardTask);
            if (cls != null) {
                result = true;
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * Builds the task through its public no-argument constructor; any failure, including a missing
     * class or a failed cast, yields null, so callers must check.
     */
    public static ITask getTask() {
        ITask task = null;
        try {
            Class<?> cls = Class.forName(ContactCardTask);
            Constructor constructor = cls.getConstructor();
            task = (ITask)constructor.newInstance();
        } catch (Exception e) {}
        return task;
    }
}
