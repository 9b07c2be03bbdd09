/*
 * Finds an optional recognizer task class by name at runtime; isMounted only checks that it loads,
 * and getTask instantiates it.
 */
package cn.rongcloud.rce.kit.config;

import cn.rongcloud.rce.lib.ITask;

import java.lang.reflect.Constructor;

public class RecognizerModule {

    private static final String RecognizerTask = "cn.rongcloud.rce.RecognizerTask";

    public static boolean isMounted() {
        boolean result = false;
        try {
            Class<?> cls = Class.forName(RecognizerTask);
            if (cls != null) {
                result = true;
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * Any reflection or cast failure is swallowed and returns null, so a true isMounted does not
     * guarantee a non-null task.
     */
    public static ITask getTask() {
        ITask task = null;
        try {
            Class<?> cls = Class.forName(RecognizerTask);
            Constructor constructor = cls.getConstructor();
            task = (ITask)constructor.newInstance();
        } catch (Exception e) {}
        return task;
    }
}
